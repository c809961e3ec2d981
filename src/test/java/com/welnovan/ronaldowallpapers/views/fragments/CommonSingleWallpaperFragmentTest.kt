/*
 * Robolectric tests for the wallpaper viewer's page fragment. Most tests reach
 * SingleWallpaperActivity as a user would, from the Recent tab of MainActivity, wait for the
 * page's bitmap and then press its buttons. The stub server's per-id click and download counters,
 * WallpaperManager's shadow, the share chooser and the likes database show what each press did.
 * The last test builds the viewer's intent itself with a local path that does not exist yet, so
 * the load fails, and creates the file before tapping Reload.
 */
package com.welnovan.ronaldowallpapers.views.fragments

import android.app.WallpaperManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.welnovan.ronaldowallpapers.R
import com.welnovan.ronaldowallpapers.StubServer
import com.welnovan.ronaldowallpapers.dao.SqliteLikesDb
import com.welnovan.ronaldowallpapers.models.WallpaperInfo
import com.welnovan.ronaldowallpapers.views.MainActivity
import com.welnovan.ronaldowallpapers.views.SingleWallpaperActivity
import com.welnovan.ronaldowallpapers.forgetFileProviderPaths
import com.welnovan.ronaldowallpapers.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
class CommonSingleWallpaperFragmentTest {

    /** Launcher -> Recent tab -> the second card of the first row (list position 1) -> the viewer. */
    private fun openFromRecent(): SingleWallpaperActivity {
        // Touching StubServer.server initialises the shared stub server object, whose counters
        // persist across tests.
        StubServer.server
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Pager page 1 is the Recent tab; its fragment is tagged f1.
        main.findViewById<ViewPager2>(R.id.main_tabs_view_pager).currentItem = 1
        var card: View? = null
        // The fragment view and the row at position 1 both appear asynchronously, so each lookup
        // is retried inside the wait.
        waitUntil {
            val list = main.supportFragmentManager.findFragmentByTag("f1")?.view
                ?.findViewById<RecyclerView>(R.id.wallpapers_list)
            card = list?.findViewHolderForAdapterPosition(1)?.itemView?.findViewById(R.id.wallpaper2)
            card != null
        }
        card!!.performClick()
        val intent = shadowOf(main).nextStartedActivity
        // The viewer is built from the intent the card tap started.
        return Robolectric.buildActivity(SingleWallpaperActivity::class.java, intent).setup().get()
    }

    /**
     * Returns the viewer's page at a position once its bitmap has loaded; the cast to a nullable
     * type lets the wait retry while the fragment is absent.
     */
    private fun page(viewer: SingleWallpaperActivity, position: Int): CommonSingleWallpaperFragment {
        var fragment: CommonSingleWallpaperFragment? = null
        waitUntil {
            fragment = viewer.supportFragmentManager.findFragmentByTag("f$position") as CommonSingleWallpaperFragment?
            fragment?.bitmap != null
        }
        return fragment!!
    }

    /**
     * Reads the WallpaperInfo given to the viewer for a position, from the same bundle extra the
     * tap created.
     */
    private fun listed(viewer: SingleWallpaperActivity, position: Int): WallpaperInfo =
        (viewer.intent.getBundleExtra("bundle")!!.getSerializable("data") as ArrayList<*>)[position] as WallpaperInfo

    /** Runs the main looper a little longer, for anything a second answer or toast would need. */
    private fun settle() {
        // The end is wall-clock time, so the wait lasts 500 ms however much or little work the
        // looper has queued.
        val end = System.currentTimeMillis() + 500
        waitUntil { System.currentTimeMillis() > end }
    }

    private fun clickView(fragment: CommonSingleWallpaperFragment, id: Int) =
        fragment.requireView().findViewById<View>(id).performClick()

    /** The viewer opens at the tapped card, loads it, counts one click for it alone; swipe; back. */
    @Test
    fun viewerOpensAtTappedWallpaperCountsClickSwipesAndCloses() {
        val server = StubServer.server
        // Counts for ids 1 to 7 are read before opening, since the shared server keeps counts from
        // other tests; checks compare against this snapshot.
        val before = (1..7).associate { "$it" to server.clicks("$it") }
        val viewer = openFromRecent()
        val pager = viewer.findViewById<ViewPager2>(R.id.view_pager)
        assertEquals(1, pager.currentItem)
        val first = page(viewer, 1)
        val id = listed(viewer, 1).Id!!
        // Waits for the opened wallpaper's count to rise, then settles, so a late click for any
        // other id would also show up.
        waitUntil { server.clicks(id) > before[id]!! }
        settle()
        // Only the opened wallpaper counts a click, none of the pages before it.
        assertEquals(before.mapValues { (key, count) -> if (key == id) count + 1 else count },
            before.mapValues { server.clicks(it.key) })

        // Swiping to page 2 must count its wallpaper once without counting the first one again.
        pager.currentItem = 2
        page(viewer, 2)
        val nextId = listed(viewer, 2).Id!!
        waitUntil { server.clicks(nextId) > before[nextId]!! }
        settle()
        // For example, if the first id stood at 4 before opening, it is still 5 after the swipe.
        assertEquals(before[id]!! + 1, server.clicks(id))
        assertEquals(before[nextId]!! + 1, server.clicks(nextId))

        // Back on the first page's fragment finishes the viewer.
        clickView(first, R.id.back_btn)
        assertTrue(viewer.isFinishing)
    }

    /** The Set dialog's Home and Lock set the image through WallpaperManager, one toast a tap. */
    @Test
    fun setDialogSetsHomeAndLockWallpaperWithOneToastPerTap() {
        val viewer = openFromRecent()
        val fragment = page(viewer, 1)
        // The shadow records the bitmap set for each flag.
        val wallpapers = shadowOf(WallpaperManager.getInstance(viewer))
        // Each pair links a dialog option to the WallpaperManager flag it should fill.
        for ((layout, flag) in listOf(R.id.home_layout to WallpaperManager.FLAG_SYSTEM, R.id.lock_layout to WallpaperManager.FLAG_LOCK)) {
            // The toast count before the tap, to prove that exactly one toast follows.
            val toasts = ShadowToast.shownToastCount()
            clickView(fragment, R.id.set_wallpaper)
            ShadowDialog.getLatestDialog().findViewById<View>(layout).performClick()
            // Waits for the bitmap and at least one new toast, then settles, so a second toast
            // would be counted too.
            waitUntil { wallpapers.getBitmap(flag) != null && ShadowToast.shownToastCount() > toasts }
            settle()
            assertEquals(toasts + 1, ShadowToast.shownToastCount())
            assertEquals("Wallpaper changed successfully", ShadowToast.getTextOfLatestToast())
            // On the Home pass, the lock bitmap must still be unset; it is only checked there
            // because the Lock pass sets it.
            if (flag == WallpaperManager.FLAG_SYSTEM) assertNull(wallpapers.getBitmap(WallpaperManager.FLAG_LOCK))
        }
    }

    /** The image is saved to imageDir, the server counts one download, a second tap says so. */
    @Test
    fun downloadSavesImageCountsOnceAndSaysAlreadyDownloaded() {
        val server = StubServer.server
        val viewer = openFromRecent()
        val fragment = page(viewer, 1)
        val id = listed(viewer, 1).Id!!
        // The count before the tap; the shared server may already hold counts from other tests.
        val downloads = server.downloads(id)
        // The viewer saves to imageDir as IMG_999_<id>.jpg, the same name pattern the Downloads
        // tests write.
        val file = File(ContextWrapper(viewer).getDir("imageDir", Context.MODE_PRIVATE), "IMG_999_$id.jpg")

        clickView(fragment, R.id.download_wallpaper)
        // Checked without a wait: the file is already written when performClick returns.
        assertTrue(file.length() > 0)
        assertEquals("Wallpaper Downloaded", ShadowToast.getTextOfLatestToast())
        // The server's count rises later, so it is polled.
        waitUntil { server.downloads(id) > downloads }

        clickView(fragment, R.id.download_wallpaper)
        // The second tap finds the saved file and only shows this toast.
        assertEquals("Already Downloaded...", ShadowToast.getTextOfLatestToast())
        settle()
        // After settling, the count is exactly one higher, so the second tap reported nothing.
        assertEquals(downloads + 1, server.downloads(id))
    }

    /** Share writes cacheDir/temp.jpg and starts a chooser around ACTION_SEND of its content URI. */
    @Test
    fun shareWritesTempFileAndStartsChooser() {
        val viewer = openFromRecent()
        val fragment = page(viewer, 1)
        // Runs before the share tap, whose URI is checked in full below.
        forgetFileProviderPaths()
        clickView(fragment, R.id.share_wallpaper)

        // Share first writes the image to cacheDir/temp.jpg.
        assertTrue(File(viewer.cacheDir, "temp.jpg").length() > 0)
        val chooser = shadowOf(viewer).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/jpeg", send.type)
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        // The exact content URI: authority, then the cache path of temp.jpg.
        assertEquals("content://com.welnovan.ronaldowallpapers/cache/temp.jpg", uri.toString())
        // The read grant lets the receiving app open the content URI.
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    /** The heart stores the wallpaper in the likes database and removes it again, with its icon. */
    @Test
    fun heartTogglesLikeRowAndIcon() {
        val viewer = openFromRecent()
        val fragment = page(viewer, 1)
        val id = listed(viewer, 1).Id!!
        val likes = SqliteLikesDb(viewer)
        val heart = fragment.requireView().findViewById<ImageView>(R.id.like_wallpaper)

        heart.performClick()
        // One row for the id after the first tap; use closes the cursor.
        assertEquals(1, likes.ReadSingleData(id).use { it.count })
        // createdFromResId shows which drawable resource the icon was set from.
        assertEquals(R.drawable.favorite_red_icon_float_menu, shadowOf(heart.drawable).createdFromResId)

        heart.performClick()
        assertEquals(0, likes.ReadSingleData(id).use { it.count })
        assertEquals(R.drawable.favorite_icon_float_menu, shadowOf(heart.drawable).createdFromResId)
    }

    /**
     * A failed load shows the failure panel; with no image Set, Download and Share say it is not
     * loaded and do nothing; Reload loads it and counts the click then.
     */
    @Test
    fun failedLoadRefusesActionsAndReloadLoadsAgain() {
        val server = StubServer.server
        // createTempFile followed by delete leaves a unique path with no file, so loading from it
        // fails.
        val image = File.createTempFile("large", ".jpg").apply { delete() }
        // Both URLs are that local path; id 3 keys the click count and the file name checked
        // below.
        val info = WallpaperInfo().apply { Id = "3"; Preview_Url = image.path; Large_Url = image.path; position = "0" }
        // The intent is built in the shape the listing taps produce: a bundle holding "data" and
        // the "position" index.
        val intent = Intent(RuntimeEnvironment.getApplication(), SingleWallpaperActivity::class.java)
            .putExtra("bundle", Bundle().apply { putSerializable("data", arrayListOf(info)) })
            .putExtra("position", 0)
        val viewer = Robolectric.buildActivity(SingleWallpaperActivity::class.java, intent).setup().get()
        var fragment: CommonSingleWallpaperFragment? = null
        // Waits for the page's failure panel, which shows once the load has failed.
        waitUntil {
            fragment = viewer.supportFragmentManager.findFragmentByTag("f0") as CommonSingleWallpaperFragment?
            fragment?.view?.findViewById<View>(R.id.failed_to_load)?.visibility == View.VISIBLE
        }
        // Clicks for id 3 before Reload, to show that a click is only counted once the image
        // loads.
        val clicks = server.clicks("3")
        // Set, Download and Share each refuse with the same toast.
        for (button in listOf(R.id.set_wallpaper, R.id.download_wallpaper, R.id.share_wallpaper)) {
            clickView(fragment!!, button)
            assertEquals("Wallpaper is not loaded...", ShadowToast.getTextOfLatestToast())
        }
        // No Set dialog was shown and no chooser was started.
        assertNull(ShadowDialog.getLatestDialog())
        assertNull(shadowOf(viewer).nextStartedActivity)
        // Download wrote no file.
        assertFalse(File(ContextWrapper(viewer).getDir("imageDir", Context.MODE_PRIVATE), "IMG_999_3.jpg").exists())

        // Copies the first JPEG under the stub server's data into the missing path; first throws
        // if that folder has none.
        File("stubs/server/data").walk().first { it.extension == "jpg" }.copyTo(image)
        clickView(fragment!!, R.id.reload_btn)
        // After Reload the bitmap loads, the failure panel is GONE, and only then does the click
        // for id 3 get counted.
        waitUntil { fragment!!.bitmap != null }
        assertEquals(View.GONE, fragment!!.requireView().findViewById<View>(R.id.failed_to_load).visibility)
        waitUntil { server.clicks("3") > clicks }
        // Removes the temp image, since createTempFile places it outside Robolectric's per-test
        // folders.
        image.delete()
    }
}
