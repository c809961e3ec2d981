package com.welnovan.ronaldowallpapers.services

import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.os.Looper
import android.service.wallpaper.WallpaperService
import android.view.Surface
import android.view.SurfaceHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AutoWallpaperServiceTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    /** A surface whose canvas draws into [frame]; counts the posted frames. */
    private class BitmapSurfaceHolder : SurfaceHolder {
        val frame: Bitmap = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888)
        var posted = 0
        override fun lockCanvas(): Canvas = Canvas(frame)
        override fun lockCanvas(dirty: Rect?): Canvas = Canvas(frame)
        override fun unlockCanvasAndPost(canvas: Canvas) { posted++ }
        override fun addCallback(callback: SurfaceHolder.Callback?) {}
        override fun removeCallback(callback: SurfaceHolder.Callback?) {}
        override fun isCreating() = false
        override fun setType(type: Int) {}
        override fun setFixedSize(width: Int, height: Int) {}
        override fun setSizeFromLayout() {}
        override fun setFormat(format: Int) {}
        override fun setKeepScreenOn(screenOn: Boolean) {}
        override fun getSurface(): Surface? = null
        override fun getSurfaceFrame() = Rect(0, 0, 100, 200)
    }

    /** One-colour JPEGs in imageDir, returned as the colours in the directory's listing order (the service's order). */
    private fun writeDownloads(vararg colors: Int): List<Int> {
        val dir = ContextWrapper(context).getDir("imageDir", Context.MODE_PRIVATE)
        colors.forEachIndexed { i, color ->
            val bitmap = Bitmap.createBitmap(50, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
            File(dir, "IMG_999_${i + 1}.jpg").outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
        }
        return dir.listFiles()!!.map { colors[it.name.removePrefix("IMG_999_").removeSuffix(".jpg").toInt() - 1] }
    }

    /** Saves what AutoWallpaperActivity's Done saves, with the preview flag given. */
    private fun choose(position: Int, interval: Int, preview: String) {
        context.getSharedPreferences("Wallpaper Type", Context.MODE_PRIVATE).edit().putString("Type", "Wallpaper").commit()
        context.getSharedPreferences("WallpaperPosition", Context.MODE_PRIVATE).edit()
            .putInt("position", position).putInt("interval", interval).commit()
        context.getSharedPreferences("Set Wallpaper", Context.MODE_PRIVATE).edit().putString("Is Preview", preview).commit()
    }

    /** Starts an engine of the service on [holder] and makes it visible. */
    private fun startEngine(holder: SurfaceHolder): WallpaperService.Engine {
        val engine = Robolectric.setupService(AutoWallpaperService::class.java).onCreateEngine()
        engine.onCreate(holder)
        engine.onSurfaceCreated(holder)
        engine.onVisibilityChanged(true)
        shadowOf(Looper.getMainLooper()).idle()
        return engine
    }

    /** The centre of the drawn frame has [expected]'s colour (within JPEG's error). */
    private fun assertShows(expected: Int, holder: BitmapSurfaceHolder) {
        val pixel = holder.frame.getPixel(50, 100)
        val close = listOf(Color::red, Color::green, Color::blue).all { Math.abs(it(expected) - it(pixel)) < 30 }
        assertTrue("shows #%06X, expected #%06X".format(pixel and 0xffffff, expected and 0xffffff), close)
    }

    private fun idleMinutes(minutes: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(minutes))

    /** The engine draws the chosen download, then the next one after the saved interval, cycling to the first. */
    @Test
    fun engineDrawsChosenDownloadThenNextAfterInterval() {
        val colors = writeDownloads(Color.RED, Color.GREEN, Color.BLUE)
        choose(position = 1, interval = 5, preview = "No")
        val holder = BitmapSurfaceHolder()
        startEngine(holder)
        assertShows(colors[1], holder)

        idleMinutes(4)
        assertEquals(1, holder.posted)
        idleMinutes(1)
        assertShows(colors[2], holder)
        idleMinutes(5)
        assertShows(colors[0], holder)
        assertEquals(3, holder.posted)
    }

    /** With downloads deleted so the saved position is past the last one, the next draw starts again at the first. */
    @Test
    fun deletedDownloadsRestartTheCycleAtTheFirst() {
        val colors = writeDownloads(Color.RED, Color.GREEN, Color.BLUE)
        choose(position = 1, interval = 1, preview = "No")
        val holder = BitmapSurfaceHolder()
        startEngine(holder)
        assertShows(colors[1], holder)
        ContextWrapper(context).getDir("imageDir", Context.MODE_PRIVATE).listFiles()!![2].delete()

        idleMinutes(1)
        assertShows(colors[0], holder)
        idleMinutes(1)
        assertShows(colors[1], holder)
    }

    /** The preview engine (the chooser's) shows the saved position without advancing it or starting the timer; the engine set afterwards starts there. */
    @Test
    fun previewShowsSavedPositionOnceThenSetEngineStartsThere() {
        val colors = writeDownloads(Color.RED, Color.GREEN, Color.BLUE)
        choose(position = 2, interval = 1, preview = "Yes")
        val preview = BitmapSurfaceHolder()
        val previewEngine = startEngine(preview)
        assertShows(colors[2], preview)
        assertEquals(2, context.getSharedPreferences("WallpaperPosition", Context.MODE_PRIVATE).getInt("position", -1))
        assertEquals("No", context.getSharedPreferences("Set Wallpaper", Context.MODE_PRIVATE).getString("Is Preview", null))
        idleMinutes(1)
        assertEquals(1, preview.posted)
        previewEngine.onDestroy()

        val set = BitmapSurfaceHolder()
        startEngine(set)
        assertShows(colors[2], set)
        assertEquals(0, context.getSharedPreferences("WallpaperPosition", Context.MODE_PRIVATE).getInt("position", -1))
        idleMinutes(1)
        assertShows(colors[0], set)
    }
}
