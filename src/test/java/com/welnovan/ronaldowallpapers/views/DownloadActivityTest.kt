/*
 * Robolectric tests for the Downloads screen and the viewer it opens. Each test writes one-colour
 * JPEGs into the private imageDir, opens Downloads from the launcher's menu, and then either taps
 * a cell or uses the cell's delete button. A tap's intent carries the file names under "data" and
 * the tapped index under "position". The viewer test then checks the home and lock bitmaps in
 * WallpaperManager's shadow, the share chooser and the back button. The delete test checks the
 * adapter count, the files left in imageDir and the empty text on reopening.
 */
package com.welnovan.ronaldowallpapers.views

import android.app.WallpaperManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager2.widget.ViewPager2
import com.welnovan.ronaldowallpapers.R
import com.welnovan.ronaldowallpapers.StubServer
import com.welnovan.ronaldowallpapers.views.fragments.DownloadSingleWallpaperFragment
import com.welnovan.ronaldowallpapers.forgetFileProviderPaths
import com.welnovan.ronaldowallpapers.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class DownloadActivityTest {

    /**
     * The application context whose private imageDir the activity reads.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * A getter, so each use goes through getDir again, which creates the directory if it is
     * missing.
     */
    private val imageDir: File get() = ContextWrapper(context).getDir("imageDir", Context.MODE_PRIVATE)

    /** Writes small one-colour JPEGs into the private imageDir, as the viewer's download does. */
    private fun writeDownloads(vararg colors: Int): List<String> = colors.mapIndexed { i, color ->
        val name = "IMG_999_${i + 1}.jpg"
        // Each file is 40x60, filled with one colour.
        val bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        File(imageDir, name).outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Names are returned in argument order, so index i names the file of the i-th colour.
        name
    }

    /** Opens Downloads from the launcher's menu. */
    private fun openDownloads(): DownloadActivity {
        // Touching StubServer.server initialises the stub server object before MainActivity starts
        // its requests.
        StubServer.server
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The shadow records the intent started from the menu instead of launching it.
        shadowOf(main).clickMenuItem(R.id.Downloads)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(DownloadActivity::class.java.name, intent.component!!.className)
        // Building from the recorded intent keeps the extras the menu handler added.
        return Robolectric.buildActivity(DownloadActivity::class.java, intent).setup().get()
    }

    /**
     * One lookup of the downloads list, shared by all the tests below.
     */
    private fun DownloadActivity.list() = findViewById<RecyclerView>(R.id.download_wallpapers_list)

    /** The downloads are listed, and a tap opens the downloaded-wallpaper viewer at that image. */
    @Test
    fun downloadsListsImagesAndOpensViewer() {
        val names = writeDownloads(Color.RED, Color.GREEN, Color.BLUE)
        val activity = openDownloads()
        val list = activity.list()
        // Three files give three cells.
        assertEquals(3, list.adapter!!.itemCount)
        // While there are items, the empty text is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.findViewById<TextView>(R.id.no_item_found).visibility)

        // The !! needs cell 2 to be laid out; three small cells fit on the 640dp screen.
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SingleDownloadWallpaperActivity::class.java.name, intent.component!!.className)
        // The tapped index is passed on as it was tapped.
        assertEquals(2, intent.getIntExtra("position", -1))
        @Suppress("DEPRECATION")
        assertEquals(names.toSet(), (intent.getSerializableExtra("data") as ArrayList<*>).toSet())
    }

    /** The viewer opened from Downloads sets the tapped image on home, lock and both, shares it, and goes back. */
    @Test
    fun downloadViewerSetsSharesAndGoesBack() {
        // Maps names to colours, so the colour of the tapped cell is found by the name the intent
        // carries at index 1, whatever the listing order.
        val colors = mapOf("IMG_999_1.jpg" to Color.RED, "IMG_999_2.jpg" to Color.BLUE)
        writeDownloads(Color.RED, Color.BLUE)
        val downloads = openDownloads()
        downloads.list().findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val intent = shadowOf(downloads).nextStartedActivity
        @Suppress("DEPRECATION")
        val tapped = colors.getValue((intent.getSerializableExtra("data") as ArrayList<*>)[1] as String)
        val viewer = Robolectric.buildActivity(SingleDownloadWallpaperActivity::class.java, intent).setup().get()
        // The viewer opens at the tapped index.
        assertEquals(1, viewer.findViewById<ViewPager2>(R.id.view_pager).currentItem)
        // The page fragment for position 1 is tagged f1; no button is used until its bitmap has
        // loaded.
        val page = viewer.supportFragmentManager.findFragmentByTag("f1") as DownloadSingleWallpaperFragment
        waitUntil { page.bitmap != null }
        val root = page.requireView()
        // The shadow records the bitmap set for each flag, so getBitmap shows what the viewer set.
        val wallpapers = shadowOf(WallpaperManager.getInstance(context))

        // Taps Set and then one option in the dialog it opens; every call opens a new dialog.
        fun setOn(option: Int) {
            root.findViewById<View>(R.id.set_wallpaper).performClick()
            ShadowDialog.getLatestDialog().findViewById<View>(option).performClick()
        }
        setOn(R.id.home_layout)
        waitUntil { wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) != null }
        waitUntil { ShadowToast.getTextOfLatestToast() == "Wallpaper changed successfully" }
        // Home alone leaves the lock bitmap unset.
        assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))
        val home = wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM)!!
        val pixel = home.getPixel(10, 10)
        // JPEG only comes close to the colour, so the red and blue channels are allowed to differ
        // by less than 30: for a blue file, red 0–29 and blue 226–255 pass.
        assertTrue(Math.abs(Color.red(pixel) - Color.red(tapped)) < 30 && Math.abs(Color.blue(pixel) - Color.blue(tapped)) < 30)
        setOn(R.id.lock_layout)
        waitUntil { wallpapers.getBitmap(WallpaperManager.FLAG_LOCK) != null }
        val lock = wallpapers.getBitmap(WallpaperManager.FLAG_LOCK)
        // Setting lock must leave the home bitmap as the same object, checked by identity.
        assertTrue(home === wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM))
        setOn(R.id.both_layout)
        // Both replaces both bitmaps, so each flag must hold a new object.
        waitUntil {
            wallpapers.getBitmap(WallpaperManager.FLAG_SYSTEM) !== home && wallpapers.getBitmap(WallpaperManager.FLAG_LOCK) !== lock
        }

        // Runs before the share tap, whose URI is a content URI.
        forgetFileProviderPaths()
        root.findViewById<View>(R.id.share_wallpaper).performClick()
        val chooser = shadowOf(viewer).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        @Suppress("DEPRECATION")
        assertEquals("content", send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!.scheme)
        // Share first writes the image to cacheDir/temp.jpg.
        assertTrue(File(context.cacheDir, "temp.jpg").length() > 0)

        root.findViewById<View>(R.id.back_btn).performClick()
        // Back finishes the viewer.
        assertTrue(viewer.isFinishing)
    }

    /** Delete removes the file and its cell, the shifted cell then deletes its own file; none left shows the empty text. */
    @Test
    fun deleteRemovesFileAndCellThenEmptyText() {
        writeDownloads(Color.RED, Color.GREEN)
        val activity = openDownloads()
        val list = activity.list()
        // Reads each cell's file name by tapping it, so deletion is checked by name without
        // assuming a listing order.
        val listed = (0 until 2).map { activity.listedName(it) }

        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.delete_download_wallpaper).performClick()
        // Idling the main looper lets the removal from the adapter run before the count is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, list.adapter!!.itemCount)
        // Only the name shown in cell 1 is left on disk, so cell 0 deleted its own file.
        assertEquals(listOf(listed[1]), imageDir.list()!!.toList())

        // The remaining file has moved to position 0; deleting it from there must remove that file
        // and not go by its old index.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.delete_download_wallpaper).performClick()
        assertEquals(0, list.adapter!!.itemCount)
        assertEquals(0, imageDir.list()!!.size)

        // A fresh activity is opened to see the state when imageDir is empty.
        val reopened = openDownloads()
        assertEquals(View.VISIBLE, reopened.findViewById<TextView>(R.id.no_item_found).visibility)
        // With no items, the list is INVISIBLE and the empty text VISIBLE.
        assertEquals(View.INVISIBLE, reopened.list().visibility)
    }

    /** The file name behind a listed cell, as its tap hands it to the viewer. */
    private fun DownloadActivity.listedName(position: Int): String {
        // Each call takes the started intent, so none is left over for later nextStartedActivity
        // checks.
        list().findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val intent = shadowOf(this).nextStartedActivity
        @Suppress("DEPRECATION")
        return (intent.getSerializableExtra("data") as ArrayList<*>)[intent.getIntExtra("position", -1)] as String
    }
}
