package android.app.wallpaper;

/**
 * Test-only placeholder for an Android 16 (API 36) class. Robolectric 4.18.1's ShadowWallpaperManager
 * declares members of this type, and the SDK 35 android-all jar lacks it, so without this class
 * android.app.WallpaperManager cannot even be initialised under SDK 35 (NoClassDefFoundError).
 * Nothing uses it on SDK 35.
 */
public final class WallpaperDescription {}
