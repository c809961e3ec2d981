package com.welnovan.ronaldowallpapers.views.fragments

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.welnovan.ronaldowallpapers.R
import com.welnovan.ronaldowallpapers.StubServer
import com.welnovan.ronaldowallpapers.models.WallpaperInfo
import com.welnovan.ronaldowallpapers.utils.WallpaperApiUrls
import com.welnovan.ronaldowallpapers.views.MainActivity
import com.welnovan.ronaldowallpapers.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.WallpaperApiStubServer
import java.io.File
import java.net.ServerSocket
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class TabsFragmentTest {

    @get:Rule
    val temp = TemporaryFolder()

    /** Recent, Popular and Random each list the server's answer for their name, two a row. */
    @Test
    fun tabsListTheServersWallpapersTwoARow() {
        StubServer.server
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for ((tab, endPoint) in listOf(1 to WallpaperApiUrls.recentEndPoint,
                2 to WallpaperApiUrls.popularEndPoint, 3 to WallpaperApiUrls.randomEndPoint)) {
            val list = openTab(activity, tab)
            val rows = shownRows(activity, list)
            val expected = serverIds(StubServer.server, endPoint)
            assertEquals(7, expected.size)
            if (tab == 3) {
                assertEquals(listOf(2, 2, 2, 1), rows.drop(1).map { it!!.size })
                assertEquals(expected.sorted(), rows.drop(1).flatMap { it!! }.sorted())
            } else assertEquals(listOf(null) + expected.chunked(2), rows)
        }
    }

    /**
     * The 8-row pages on scroll, the last one partial, and one null ad slot per revealed page; a
     * view made again starts over at the first page.
     */
    @Test
    fun scrollingRevealsEightRowsAPageAndTheLastPartialPage() {
        val server = startServerWith(temp.newFolder(), 37)   // 19 rows: 8 + 8 + 3
        try {
            withApiUrl(server.baseUrl()) {
                val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
                val list = openTab(activity, 2)
                val rows = serverIds(server, WallpaperApiUrls.popularEndPoint).chunked(2)
                assertPagesOfEight(activity, list, rows)

                val tab = activity.supportFragmentManager.findFragmentByTag("f2")!!
                recreateView(tab)
                activity.requireViewById<ViewPager2>(R.id.main_tabs_view_pager).adapter!!.notifyItemChanged(2)
                assertPagesOfEight(activity, openTab(activity, 2), rows)
            }
        } finally {
            server.stop()
        }
    }

    /** With the server unreachable the tab shows the retry panel and toast; Reload loads the list once it answers. */
    @Test
    fun unreachableServerShowsRetryPanelAndReloadLoads() {
        StubServer.server
        val port = ServerSocket(0).use { it.localPort }
        var server: WallpaperApiStubServer? = null
        try {
            withApiUrl("http://127.0.0.1:$port/") {
                val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
                waitUntil { ShadowToast.shownToastCount() >= 1 }   // the Category tab's failure
                val view = openTabView(activity, 1)
                val failed = view.requireViewById<View>(R.id.failed_to_load)
                waitUntil { failed.visibility == View.VISIBLE }
                assertTrue(ShadowToast.shownToastCount() > 1)
                assertEquals("Check your internet connection.", ShadowToast.getTextOfLatestToast())

                server = WallpaperApiStubServer.start(port, File("stubs/server/data"))
                view.requireViewById<View>(R.id.reload_btn).performClick()
                val list = view.requireViewById<RecyclerView>(R.id.wallpapers_list)
                waitUntil { list.adapter != null }
                assertEquals(View.GONE, failed.visibility)
                assertEquals(listOf(null) + serverIds(server!!, WallpaperApiUrls.recentEndPoint).chunked(2),
                    shownRows(activity, list))
            }
        } finally {
            server?.stop()
        }
    }
}

/** Detaches and attaches [fragment]: its view is destroyed and made again on the same instance. */
internal fun recreateView(fragment: Fragment) {
    fragment.parentFragmentManager.beginTransaction().detach(fragment).commitNow()
    fragment.parentFragmentManager.beginTransaction().attach(fragment).commitNow()
}

/** Selects main tab [index] and returns its fragment's view once created. */
internal fun openTabView(activity: FragmentActivity, index: Int): View {
    activity.requireViewById<TabLayout>(R.id.main_tabs).getTabAt(index)!!.select()
    waitUntil { activity.supportFragmentManager.findFragmentByTag("f$index")?.view != null }
    return activity.supportFragmentManager.findFragmentByTag("f$index")!!.requireView()
}

/** Selects main tab [index] and returns its wallpaper list once filled. */
internal fun openTab(activity: FragmentActivity, index: Int): RecyclerView {
    val list = openTabView(activity, index).requireViewById<RecyclerView>(R.id.wallpapers_list)
    waitUntil { list.adapter != null && list.width > 0 }
    return list
}

/** The ids of the server's answer to [endPoint], in its order. */
internal fun serverIds(server: WallpaperApiStubServer, endPoint: String): List<String> =
    Gson().fromJson(URL(server.baseUrl() + endPoint).readText(), Array<WallpaperInfo>::class.java).map { it.Id!! }

/** A second stub server over a data folder of one category holding [count] images. */
internal fun startServerWith(dir: File, count: Int): WallpaperApiStubServer {
    val category = File(dir, "categories/Many").apply { mkdirs() }
    for (i in 1..count) File("stubs/server/data/categories/Goals/goal_red.png").copyTo(File(category, "img_%02d.png".format(i)))
    return WallpaperApiStubServer.start(0, dir)
}

/** Runs [block] with the app pointed at [url], then points it back at the shared stub server. */
internal fun withApiUrl(url: String, block: () -> Unit) {
    System.setProperty("wallpaper.api.url", url)
    try {
        block()
    } finally {
        System.setProperty("wallpaper.api.url", StubServer.server.baseUrl())
    }
}

/**
 * Scrolls [list] to the bottom until every row of [expected] shows: 8 rows a page, the last one
 * partial, each page after an (empty) ad slot; one more scroll then adds nothing.
 */
internal fun assertPagesOfEight(activity: Activity, list: RecyclerView, expected: List<List<String>>) {
    val pages = expected.chunked(8)
    var shown = listOf<List<String>?>()
    for ((index, page) in pages.withIndex()) {
        if (index > 0) scrollToBottom(list)
        shown = shown + listOf(null) + page
        assertEquals(shown, shownRows(activity, list))
    }
    scrollToBottom(list)
    assertEquals(shown, shownRows(activity, list))
}

/** Scrolls [list] to its end and lets it settle, which runs the screen's paging listener once. */
internal fun scrollToBottom(list: RecyclerView) {
    list.scrollToPosition(list.adapter!!.itemCount - 1)
    shadowOf(Looper.getMainLooper()).idle()
    list.smoothScrollBy(0, 50)
    waitUntil { list.scrollState == RecyclerView.SCROLL_STATE_IDLE }
}

/**
 * What each adapter position of [list] shows: null for an ad slot, else the ids of its visible cards,
 * read by binding the position to a fresh holder and tapping each card (the viewer intent names it).
 */
@Suppress("UNCHECKED_CAST")
internal fun shownRows(activity: Activity, list: RecyclerView): List<List<String>?> {
    val adapter = list.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
    return (0 until adapter.itemCount).map { position ->
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        val item = holder.itemView
        if (item.findViewById<View>(R.id.card_view1) == null) null
        else listOf(R.id.card_view1 to R.id.wallpaper1, R.id.card_view2 to R.id.wallpaper2)
            .filter { item.requireViewById<View>(it.first).visibility == View.VISIBLE }
            .map { (_, image) ->
                item.requireViewById<View>(image).performClick()
                val intent = shadowOf(activity).nextStartedActivity
                @Suppress("DEPRECATION")
                val data = intent.getBundleExtra("bundle")!!.getSerializable("data") as List<WallpaperInfo>
                data[intent.getIntExtra("position", -1)].Id!!
            }
    }
}
