/*
 * Robolectric tests for the auto-wallpaper screen, run on a fixed 360x640dp mdpi screen in native
 * graphics mode so the decoded JPEGs have real pixels. Each test first seeds state: JPEG files in
 * the private imageDir through writeDownloads, or an interval in the WallpaperPosition
 * preferences. It then opens the activity, through the launcher's menu or directly, and drives it
 * through its pager, Done button and settings dialog. The results are read from the intents the
 * activity started, from its shared preferences and from its toasts.
 */
package com.welnovan.ronaldowallpapers.views

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import com.welnovan.ronaldowallpapers.R
import com.welnovan.ronaldowallpapers.StubServer
import com.welnovan.ronaldowallpapers.services.AutoWallpaperService
import com.welnovan.ronaldowallpapers.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class AutoWallpaperActivityTest {

    /**
     * The application context; the files and preferences written through it are the ones the
     * activity under test reads.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    /**
     * Writes one 40x80 JPEG per colour, named from 1 in argument order, so writeDownloads(RED,
     * GREEN, BLUE) gives IMG_999_1.jpg to IMG_999_3.jpg and the pager three pages.
     */
    private fun writeDownloads(vararg colors: Int) = colors.forEachIndexed { i, color ->
        val bitmap = Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        // getDir creates imageDir if it is missing; this is the directory the activity lists, as
        // the page count of 3 in the first test shows.
        val dir = ContextWrapper(context).getDir("imageDir", Context.MODE_PRIVATE)
        // Quality 90 JPEG is lossy, so pixels come back near the colour rather than equal to it;
        // these tests only check that a drawable appears.
        File(dir, "IMG_999_${i + 1}.jpg").outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }

    /**
     * Opens a private preferences file by name, the same files the activity saves its choices
     * into.
     */
    private fun prefs(name: String) = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /** Opens Auto wallpaper from the launcher's menu. */
    private fun openAutoWallpaper(): AutoWallpaperActivity {
        // Touching StubServer.server initialises the stub server object before MainActivity makes
        // its first requests.
        StubServer.server
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // clickMenuItem runs the activity's menu handler as a real tap would; the shadow records
        // the started intent instead of launching it.
        shadowOf(main).clickMenuItem(R.id.auto_wallpaper)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(AutoWallpaperActivity::class.java.name, intent.component!!.className)
        // Building from the recorded intent keeps any extras the menu handler added; setup runs
        // the lifecycle through resume.
        return Robolectric.buildActivity(AutoWallpaperActivity::class.java, intent).setup().get()
    }

    /** Pages through the downloads; Done clears the wallpaper, saves the choice and opens the chooser for the service. */
    @Test
    fun autoWallpaperPagesDownloadsAndDoneOpensLiveWallpaperChooser() {
        // Three files give three pager pages.
        writeDownloads(Color.RED, Color.GREEN, Color.BLUE)
        val activity = openAutoWallpaper()
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
        assertEquals(3, pager.adapter!!.itemCount)
        // FragmentStateAdapter tags each page fragment "f" plus its item id, here its position, so
        // the last page is found below as f2.
        pager.currentItem = 2
        // Done is tapped only once page 2 shows its image, so the saved position refers to a
        // loaded page.
        waitUntil {
            activity.supportFragmentManager.findFragmentByTag("f2")?.view?.findViewById<ImageView>(R.id.wallpaperId)?.drawable != null
        }

        activity.findViewById<View>(R.id.done_btn).performClick()
        // The chooser may start after posted work, so the test polls with peek, which leaves the
        // intent for nextStartedActivity to take.
        waitUntil { shadowOf(activity).peekNextStartedActivity() != null }
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, chooser.action)
        @Suppress("DEPRECATION")
        assertEquals(
            ComponentName(context, AutoWallpaperService::class.java),
            chooser.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT)
        )
        // The saved position is the page shown when Done was tapped, 2, not the first page.
        assertEquals(2, prefs("WallpaperPosition").getInt("position", -1))
        assertEquals("Yes", prefs("Set Wallpaper").getString("Is Preview", null))
        assertEquals("Wallpaper", prefs("Wallpaper Type").getString("Type", null))
    }

    /** A page restored by the system and saved again before its view exists still shows its download. */
    @Test
    fun restoredPageSavedBeforeItsViewShowsItsDownload() {
        // One file gives a single page, tagged f0.
        writeDownloads(Color.RED)
        val first = Robolectric.buildActivity(AutoWallpaperActivity::class.java).setup()
        // First save comes from a fully set up activity whose page already has a view.
        val state = Bundle().also { first.saveInstanceState(it) }
        // A second activity is only created from that state, never started, and saved again, so
        // its page fragment is saved before it ever had a view.
        val again = Bundle().also { Robolectric.buildActivity(AutoWallpaperActivity::class.java).create(state).saveInstanceState(it) }
        // The third activity restores from the twice-saved bundle, the case the test is about.
        val restored = Robolectric.buildActivity(AutoWallpaperActivity::class.java).setup(again).get()
        // The check is this wait: the restored f0 page must end up showing an image.
        waitUntil {
            restored.supportFragmentManager.findFragmentByTag("f0")?.view?.findViewById<ImageView>(R.id.wallpaperId)?.drawable != null
        }
    }

    /** With no downloads the empty text shows and Done says so. */
    @Test
    fun autoWallpaperWithoutDownloadsSaysNoneFound() {
        // No files are written, so imageDir is empty.
        val activity = openAutoWallpaper()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.no_item_found).visibility)
        activity.findViewById<View>(R.id.done_btn).performClick()
        // Done only shows a toast with this exact text.
        assertEquals("No Wallpapers found", ShadowToast.getTextOfLatestToast())
        // Nothing was started, so nextStartedActivity is null.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    /** The settings dialog shows the saved interval; Apply keeps it unchanged, or saves the newly chosen one. */
    @Test
    fun intervalDialogShowsAndSavesInterval() {
        writeDownloads(Color.RED)
        // commit is synchronous, so 60 is stored before the activity reads it.
        prefs("WallpaperPosition").edit().putInt("interval", 60).commit()
        val activity = openAutoWallpaper()

        // The button the tests call Apply is the dialog's negative button; idling the main looper
        // lets its handler and any posted work finish before preferences are read.
        fun apply(dialog: AlertDialog) {
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        // Each call taps the settings button again and takes the newest dialog, so a later open
        // shows what an earlier Apply saved.
        fun openDialog(): AlertDialog {
            activity.findViewById<View>(R.id.setting_btn).performClick()
            return ShadowDialog.getLatestDialog() as AlertDialog
        }
        var dialog = openDialog()
        val group = dialog.findViewById<RadioGroup>(R.id.radio_group)!!
        // A stored interval of 60 preselects button5.
        assertEquals(R.id.button5, group.checkedRadioButtonId)
        apply(dialog)
        // Applying without a new choice leaves the stored 60 as it was.
        assertEquals(60, prefs("WallpaperPosition").getInt("interval", -1))

        dialog = openDialog()
        // Picking button3 and applying stores 10, as the next assert shows.
        dialog.findViewById<RadioButton>(R.id.button3)!!.performClick()
        apply(dialog)
        assertEquals(10, prefs("WallpaperPosition").getInt("interval", -1))
        // Reopening shows the stored 10 checked as button3, so the mapping holds in both
        // directions.
        assertEquals(R.id.button3, openDialog().findViewById<RadioGroup>(R.id.radio_group)!!.checkedRadioButtonId)
    }
}
