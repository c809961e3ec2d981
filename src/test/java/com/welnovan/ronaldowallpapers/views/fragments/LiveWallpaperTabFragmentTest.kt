/*
 * Drives MainActivity under Robolectric to its fifth main tab and checks the Live tab's video
 * pages against a local HTTP server. The tests cover listing, preview caching and playback, saving
 * and restoring state, failure panels with Reload, and setting a live wallpaper through the
 * chooser intent and the service engine. openLiveTab selects the tab, then polls with waitUntil
 * until its fragment has a view, and pager reads the tab's inner ViewPager2. Tests that repoint
 * the "wallpaper.api.url" system property reset it to the shared server's base URL in a finally
 * block.
 */
package com.welnovan.ronaldowallpapers.views.fragments

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.SurfaceHolder
import android.view.View
import android.widget.VideoView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.welnovan.ronaldowallpapers.R
import com.welnovan.ronaldowallpapers.StubServer
import com.welnovan.ronaldowallpapers.services.AutoWallpaperService
import com.welnovan.ronaldowallpapers.services.VideoCacheManager
import com.welnovan.ronaldowallpapers.utils.AppUtils
import com.welnovan.ronaldowallpapers.views.MainActivity
import com.welnovan.ronaldowallpapers.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView
import org.robolectric.shadows.util.DataSource
import stubserver.WallpaperApiStubServer
import java.io.File
import java.lang.reflect.Proxy
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class LiveWallpaperTabFragmentTest {

    // The cache manager is a process-wide singleton bound to the imageDir of the test that made it.
    @Before @After
    fun dropCacheManager() = VideoCacheManager.removeInstance()

    private fun openLiveTab(controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()): Pair<MainActivity, Fragment> {
        val activity = controller.get()
        // Jumps straight to position 4 without animating. ViewPager2's fragment adapter tags each
        // page "f" plus its item id, so this tab is found as "f4".
        activity.findViewById<ViewPager2>(R.id.main_tabs_view_pager).setCurrentItem(4, false)
        var tab: Fragment? = null
        // Each poll reassigns tab and succeeds once its view exists, so the non-null assertion on
        // return holds after the wait.
        waitUntil { tab = activity.supportFragmentManager.findFragmentByTag("f4"); tab?.view != null }
        return activity to tab!!
    }

    private fun pager(tab: Fragment) = tab.requireView().findViewById<ViewPager2>(R.id.view_pager)

    /**
     * The Live tab pages the server's two videos; the first caches its preview and plays
     * it; a view made again pages them still.
     */
    @Test
    fun liveTabListsVideosAndPlaysCachedPreview() {
        // The value is discarded; reading it only makes sure the shared server object is
        // initialised before the activity starts loading.
        StubServer.server
        val (activity, tab) = openLiveTab()
        // The adapter stays null until the list arrives, so the wait covers both the null adapter
        // and a short list.
        waitUntil { pager(tab).adapter?.itemCount == 2 }
        // The swipe hint runs its three bounces while the preference says "New", then hides for good.
        val prefs = activity.getSharedPreferences("Live Wallpaper", Context.MODE_PRIVATE)
        // "New" is the default when the key is absent; the wait ends only once the hint has
        // written "Old".
        waitUntil { prefs.getString("Swipe Animation", "New") == "Old" }
        assertEquals(View.GONE, tab.requireView().findViewById<View>(R.id.swipe_layout).visibility)

        var page: Fragment? = null
        waitUntil { page = tab.childFragmentManager.findFragmentByTag("f0"); page?.view != null }
        val video = page!!.requireView().findViewById<VideoView>(R.id.live_wallpaper)
        waitUntil { shadowOf(video).videoURIString != null }
        // getDir gives the app's private imageDir, where the first page's preview should be cached
        // under this file name.
        val cached = File(activity.getDir("imageDir", Context.MODE_PRIVATE), "preview_gradient.mp4")
        assertTrue(cached.length() > 0)
        assertEquals(Uri.fromFile(cached).toString(), shadowOf(video).videoURIString)
        assertEquals(ShadowVideoView.START, shadowOf(video).currentVideoState)
        assertEquals(View.GONE, page!!.requireView().findViewById<View>(R.id.progress_bar_layout).visibility)
        // The shadow VideoView never prepares media itself, so the test calls the registered
        // onPrepared listener with a fresh player to check that the listener turns on looping.
        val player = MediaPlayer()
        shadowOf(video).onPreparedListener.onPrepared(player)
        assertTrue(player.isLooping)

        // The view is destroyed and rebuilt on the same fragment instance, and the new pager must
        // still hold both videos.
        recreateView(tab)
        assertEquals(2, pager(tab).adapter!!.itemCount)
    }

    /** The Live tab's pages, restored by the system and saved again before their views exist, restore once more. */
    @Test
    fun restoredPagesSavedBeforeTheirViewsRestoreAgain() {
        StubServer.server
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val (_, tab) = openLiveTab(controller)
        waitUntil { tab.childFragmentManager.findFragmentByTag("f0")?.view != null }
        // Saves the state of a fully set-up activity that already shows its first page.
        val state = Bundle().also { controller.saveInstanceState(it) }
        // Only created from that state, never started, so its pages have no views when the state
        // is saved again.
        val again = Bundle().also { Robolectric.buildActivity(MainActivity::class.java).create(state).saveInstanceState(it) }
        // Setting up from the twice-saved bundle must restore without failing, leaving all five
        // main tabs present.
        val restored = Robolectric.buildActivity(MainActivity::class.java).setup(again).get()
        assertEquals(5, restored.findViewById<ViewPager2>(R.id.main_tabs_view_pager).adapter!!.itemCount)
    }

    /**
     * With the server down the tab shows its panel and toast and Reload
     * loads the list; a page whose preview cannot be fetched shows its panel and Reload plays it.
     */
    @Test
    fun failurePanelsAndReload() {
        // Binding port 0 picks a free port, and use closes the socket again, so nothing listens
        // there and connections are refused.
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty("wallpaper.api.url", "http://127.0.0.1:$port/")
        var lateServer: WallpaperApiStubServer? = null
        try {
            val (_, tab) = openLiveTab()
            val failed = tab.requireView().findViewById<View>(R.id.failed_to_load)
            waitUntil { failed.visibility == View.VISIBLE }
            assertEquals("Check your internet connection.", ShadowToast.getTextOfLatestToast())

            // Starts a server on the same port, so the URL the app already holds now answers.
            lateServer = WallpaperApiStubServer.start(port, File("stubs/server/data"))
            tab.requireView().findViewById<View>(R.id.reload_btn).performClick()
            waitUntil { pager(tab).adapter?.itemCount == 2 }
            assertEquals(View.GONE, failed.visibility)
            // Down again before the second page asks for its preview.
            lateServer.stop()
            // Showing page 1 creates the fragment tagged "f1", which asks the stopped server for
            // its preview.
            pager(tab).setCurrentItem(1, false)

            var page: Fragment? = null
            waitUntil { page = tab.childFragmentManager.findFragmentByTag("f1"); page?.view != null }
            val pageFailed = page!!.requireView().findViewById<View>(R.id.failed_to_load)
            waitUntil { pageFailed.visibility == View.VISIBLE }
            assertEquals("Error occurred while loading wallpaper.", ShadowToast.getTextOfLatestToast())

            // Reassigning lateServer makes the finally block stop this second server rather than
            // the first.
            lateServer = WallpaperApiStubServer.start(port, File("stubs/server/data"))
            page!!.requireView().findViewById<View>(R.id.reload_btn).performClick()
            val video = page!!.requireView().findViewById<VideoView>(R.id.live_wallpaper)
            waitUntil { shadowOf(video).videoURIString != null }
            assertEquals(View.GONE, pageFailed.visibility)
        } finally {
            // Runs even when an assertion fails, so later tests see the shared server's URL again.
            lateServer?.stop()
            System.setProperty("wallpaper.api.url", StubServer.server.baseUrl())
        }
    }

    /**
     * Set downloads the large video behind a progress dialog, records its path, saves the
     * type and opens the chooser for AutoWallpaperService, whose engine plays that file. Ads are on
     * (AppUtils.isShowAds), and the stand-in's interstitial is never ready.
     */
    @Test
    fun setLiveWallpaperDownloadsAndStartsServiceEngine() {
        StubServer.server
        val (activity, tab) = openLiveTab()
        waitUntil { pager(tab).adapter?.itemCount == 2 }
        var page: Fragment? = null
        waitUntil { page = tab.childFragmentManager.findFragmentByTag("f0"); page?.view != null }

        // Tapping Set should show the download dialog, which has a cancel button.
        page!!.requireView().findViewById<View>(R.id.set_wallpaper_layout).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog.findViewById<View>(R.id.cancelDownload))
        assertTrue(dialog.isShowing)
        var started: Intent? = null
        // Polls until the app fires its next activity intent, which is expected once the download
        // finishes.
        waitUntil { started = shadowOf(activity).nextStartedActivity; started != null }

        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, started!!.action)
        assertEquals(ComponentName(activity, AutoWallpaperService::class.java),
            started!!.getParcelableExtra<ComponentName>(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT))
        // Once the chooser intent is sent, the progress dialog must already be dismissed.
        assertFalse(dialog.isShowing)
        val large = File(activity.getDir("imageDir", Context.MODE_PRIVATE), "gradient.mp4")
        assertEquals(large.absolutePath, AppUtils.liveWallpaperPath)
        // A length equal to the server's source file shows the whole video was written.
        assertEquals(File("stubs/server/data/live/gradient.mp4").length(), large.length())
        assertEquals("Live Wallpaper",
            activity.getSharedPreferences("Wallpaper Type", Context.MODE_PRIVATE).getString("Type", null))

        // Registers a duration of 1000 ms and zero preparation delay for that path, so the shadow
        // player treats the downloaded file as playable media.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(large.absolutePath), ShadowMediaPlayer.MediaInfo(1000, 0))
        var shadowPlayer: ShadowMediaPlayer? = null
        // Captures the shadow of whichever player the engine creates, so its data source and state
        // can be read afterwards.
        ShadowMediaPlayer.setCreateListener { _, shadow -> shadowPlayer = shadow }
        val service = Robolectric.setupService(AutoWallpaperService::class.java)
        // A dynamic proxy answering every SurfaceHolder call with null lets the engine be created
        // without a real surface.
        val holder = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(SurfaceHolder::class.java)) { _, _, _ -> null } as SurfaceHolder
        service.onCreateEngine().onCreate(holder)
        // Runs the work posted to the main looper, so the engine's player gets as far as it will
        // go.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(DataSource.toDataSource(large.absolutePath), shadowPlayer!!.dataSource)
        // STARTED confirms the engine both set the downloaded file as the source and began playing
        // it.
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowPlayer!!.state)
    }
}
