/*
 * Robolectric tests for the category screen, opened either by tapping a category in MainActivity
 * or directly with "id" and "name" extras. Wallpapers come from the shared StubServer, or from a
 * server started on a temporary folder with a set number of images. The shared helpers shownRows,
 * serverIds and assertPagesOfEight compare the rows the list shows with the ids the server
 * returns. Further tests switch AppUtils.isShowAds and call each ad loader with the application
 * context.
 */
package com.welnovan.ronaldowallpapers.views

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.ads.MaxAdView
import com.welnovan.ronaldowallpapers.R
import com.welnovan.ronaldowallpapers.StubServer
import com.welnovan.ronaldowallpapers.services.CategoryActivityInterstitialAd
import com.welnovan.ronaldowallpapers.services.LiveWallpaperRewardedAd
import com.welnovan.ronaldowallpapers.services.MainActivityInterstitialAd
import com.welnovan.ronaldowallpapers.services.ViewerActivityInterstitialAd
import com.welnovan.ronaldowallpapers.utils.AppUtils
import com.welnovan.ronaldowallpapers.utils.WallpaperApiUrls
import com.welnovan.ronaldowallpapers.views.fragments.assertPagesOfEight
import com.welnovan.ronaldowallpapers.views.fragments.serverIds
import com.welnovan.ronaldowallpapers.views.fragments.shownRows
import com.welnovan.ronaldowallpapers.views.fragments.startServerWith
import com.welnovan.ronaldowallpapers.views.fragments.withApiUrl
import com.welnovan.ronaldowallpapers.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CategoryActivityTest {

    @get:Rule
    val temp = TemporaryFolder()

    /**
     * Starts CategoryActivity as MainActivity would, with the category id and display name as
     * string extras.
     */
    private fun open(id: String, name: String) = Robolectric.buildActivity(CategoryActivity::class.java,
        Intent().putExtra("id", id).putExtra("name", name)).setup().get()

    /**
     * Returns the list once its adapter is set and it has a width, since rows are only bound after
     * a layout pass.
     */
    private fun wallpaperList(activity: CategoryActivity) = activity.requireViewById<RecyclerView>(R.id.wallpapers_list).also {
        list -> waitUntil { list.adapter != null && list.width > 0 }
    }

    /** A tap on a category opens its wallpapers two a row under its name; the heart opens Favourites; up closes. */
    @Test
    fun tappingACategoryOpensItsWallpapers() {
        // Touching StubServer.server initialises the stub server object before MainActivity loads
        // categories from it.
        StubServer.server
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val categories = main.requireViewById<RecyclerView>(R.id.category_list)
        // The stub server gives three categories; the child at index 1 carries id "2", as the next
        // asserts check.
        waitUntil { categories.childCount == 3 }
        categories.getChildAt(1).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(CategoryActivity::class.java.name, intent.component!!.className)
        assertEquals("2", intent.getStringExtra("id"))

        val activity = Robolectric.buildActivity(CategoryActivity::class.java, intent).setup().get()
        // The "name" extra becomes the action bar title.
        assertEquals("Goals", activity.supportActionBar!!.title)
        val rows = shownRows(activity, wallpaperList(activity))
        // The server's ids for category 2, in the order it returns them.
        val expected = serverIds(StubServer.server, WallpaperApiUrls.getCategoryEndPoint + "?id=2")
        assertEquals(3, expected.size)
        // shownRows gives null for the first row, which holds no wallpaper pair, and then the ids
        // two a row: three ids a, b, c give [null, [a, b], [c]].
        assertEquals(listOf(null) + expected.chunked(2), rows)

        // The heart button opens LikeActivity.
        activity.requireViewById<View>(R.id.likeBtn).performClick()
        assertEquals(LikeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // Home acts as up and finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }

    /** The 8-row pages on scroll, the last one partial, with no row skipped or repeated. */
    @Test
    fun scrollingRevealsEightRowsAPageAndTheLastPartialPage() {
        val server = startServerWith(temp.newFolder(), 35)   // 18 rows: 8 + 8 + 2
        // The server is stopped in finally, so a failed assert does not leave it running.
        try {
            // The activity is opened inside withApiUrl so its requests go to this server's base
            // URL.
            withApiUrl(server.baseUrl()) {
                val activity = open("1", "Many")
                val list = wallpaperList(activity)
                // Expected rows are category 1's ids in pairs, which assertPagesOfEight compares
                // with what scrolling reveals.
                assertPagesOfEight(activity, list, serverIds(server, WallpaperApiUrls.getCategoryEndPoint + "?id=1").chunked(2))
            }
        } finally {
            server.stop()
        }
    }

    /** With ads on, the banner, native and interstitial placements run through the stand-in and the screen works; with ads off the banner row hides. */
    @Test
    fun adPlacementsRunWithoutAnAd() {
        // Touching StubServer.server initialises the stub server object before the activity makes
        // requests.
        StubServer.server
        val activity = open("2", "Goals")
        val banner = activity.requireViewById<ViewGroup>(R.id.adView)
        // With ads on, the banner container's first child is a MaxAdView.
        assertTrue(banner.getChildAt(0) is MaxAdView)
        // Moves the main looper's clock 11 seconds ahead so delayed ad work posted there runs
        // before the list is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        val list = wallpaperList(activity)
        val rows = shownRows(activity, list)
        // The list still has its three rows while ads are on.
        assertEquals(3, rows.size)
        // The ad layout in the row at position 0 is hidden when no ad has loaded.
        assertEquals(View.GONE, list.layoutManager!!.findViewByPosition(0)!!.requireViewById<View>(R.id.ad_layout).visibility)

        // isShowAds is global, so it is restored in finally; otherwise later tests would run with
        // ads off.
        AppUtils.isShowAds = false
        try {
            val noAds = open("2", "Goals")
            // With ads off, the whole banner row is GONE.
            assertEquals(View.GONE, noAds.requireViewById<View>(R.id.adViewLayout).visibility)
            assertEquals(3, shownRows(noAds, wallpaperList(noAds)).size)
        } finally {
            AppUtils.isShowAds = true
        }
    }

    /** An ad load that throws (here the cast of a context that is no Activity) ends there instead of calling itself again until the stack overflows. */
    @Test
    fun adLoadThatThrowsEndsWithoutRecursing() {
        val app = RuntimeEnvironment.getApplication()
        // There are no asserts: the test passes when these four calls return without an error
        // reaching JUnit.
        MainActivityInterstitialAd(app).loadInterstitialAd()
        CategoryActivityInterstitialAd(app).loadInterstitialAd()
        ViewerActivityInterstitialAd(app).loadInterstitialAd()
        LiveWallpaperRewardedAd(app).loadRewardedAd()
    }
}
