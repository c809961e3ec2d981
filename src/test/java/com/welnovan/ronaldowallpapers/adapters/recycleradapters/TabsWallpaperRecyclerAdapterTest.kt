/*
 * Checks TabsWallpaperRecyclerAdapter's like heart against the SqliteLikesDb table, once through
 * the real Recent tab fed by StubServer and once on an adapter built by hand. It also checks where
 * the adapter places native ad slots among the wallpaper rows. Each test reads the table back
 * through likes and compares whole rows, so a stray or duplicated insert fails the assertion.
 */
package com.welnovan.ronaldowallpapers.adapters.recycleradapters

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.google.gson.Gson
import com.welnovan.ronaldowallpapers.R
import com.welnovan.ronaldowallpapers.StubServer
import com.welnovan.ronaldowallpapers.dao.SqliteLikesDb
import com.welnovan.ronaldowallpapers.models.WallpaperInfo
import com.welnovan.ronaldowallpapers.models.WallpaperRowInfo
import com.welnovan.ronaldowallpapers.utils.WallpaperApiUrls
import com.welnovan.ronaldowallpapers.views.MainActivity
import com.welnovan.ronaldowallpapers.views.fragments.openTab
import com.welnovan.ronaldowallpapers.views.fragments.shownRows
import com.welnovan.ronaldowallpapers.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class TabsWallpaperRecyclerAdapterTest {

    /** The likes table as (WallID, Preview, Large) rows. */
    private fun likes(activity: Activity) = SqliteLikesDb(activity).ReadData().use { c ->
        generateSequence { if (c.moveToNext()) listOf(c.getString(0), c.getString(1), c.getString(2)) else null }.toList()
    }

    private fun wallpaper(i: Int) = WallpaperInfo().apply { Id = "${100 + i}"; Preview_Url = "p$i"; Large_Url = "l$i"; position = "$i" }

    /** The heart on a Recent card stores the wallpaper, shows it liked when bound again, and a second tap removes it. */
    @Test
    fun heartLikesAndUnlikesFromTheList() {
        // Read only for its side effect: it points wallpaper.api.url at the server before the
        // activity starts making requests.
        StubServer.server
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Page 1 is the Recent tab in MainActivity's tabTitles.
        val list = openTab(activity, 1)
        // Fetches the same end point the tab uses, to learn which wallpaper the first card shows.
        val first = Gson().fromJson(URL(StubServer.server.baseUrl() + WallpaperApiUrls.recentEndPoint).readText(),
            Array<WallpaperInfo>::class.java)[0]
        // Adapter position 0 is an ad slot, so position 1 holds the first row. The holder is
        // looked up each time because a rebind can give the row a different holder.
        fun heart() = list.findViewHolderForAdapterPosition(1)!!.itemView.requireViewById<ImageView>(R.id.like_wallpaper1)
        fun rebind() {
            // Forces a fresh bind, so the icon state is worked out from the table again rather
            // than kept from the click; waitUntil pumps the main looper until layout has run.
            list.adapter!!.notifyDataSetChanged()
            waitUntil { !list.isLayoutRequested && list.findViewHolderForAdapterPosition(1) != null }
        }

        heart().performClick()
        // The stored row holds the id, preview and large URLs exactly as the server sent them.
        assertEquals(listOf(listOf(first.Id, first.Preview_Url, first.Large_Url)), likes(activity))
        rebind()
        assertTrue(heart().isSelected)
        heart().performClick()
        assertEquals(emptyList<List<String>>(), likes(activity))
        rebind()
        assertFalse(heart().isSelected)
    }

    /** The heart's other branches: database and icon disagree (card 1), and the second card's like and unlike. */
    @Test
    fun heartFollowsTheDatabase() {
        // A bare Activity and an adapter built directly keep this test off the network.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val data = arrayListOf(wallpaper(0), wallpaper(1))
        val rows = arrayListOf(WallpaperRowInfo().apply { wallpaper1 = data[0]; wallpaper2 = data[1] })
        val adapter = TabsWallpaperRecyclerAdapter(activity, data, rows, ArrayList())
        val parent = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        // View type 0 at position 1 gives the first row's holder, bound against the table as it
        // stands at that moment.
        fun bind(): View = adapter.createViewHolder(parent, 0).also { adapter.bindViewHolder(it, 1) }.itemView
        val db = SqliteLikesDb(activity)

        // Liked elsewhere after binding: the tap keeps one row and says so.
        var heart = bind().requireViewById<ImageView>(R.id.like_wallpaper1)
        // Inserted behind the bound view, so the icon still shows unliked while the table already
        // has the row.
        db.InsertData("100", "p0", "l0", "No")
        heart.performClick()
        assertTrue(heart.isSelected)
        assertEquals("Already Liked", ShadowToast.getTextOfLatestToast())
        // Still one row: the tap does not insert a duplicate.
        assertEquals(1, likes(activity).size)

        // Unliked elsewhere after binding: the tap clears the icon and stores nothing.
        heart = bind().requireViewById(R.id.like_wallpaper1)
        // Bound after the insert, so the icon starts out liked.
        assertTrue(heart.isSelected)
        // Removed behind the bound view, so the tap finds nothing to delete.
        db.DeleteData("100")
        heart.performClick()
        assertFalse(heart.isSelected)
        assertEquals("Already Remove Liked", ShadowToast.getTextOfLatestToast())
        assertEquals(0, likes(activity).size)

        // The second card likes, shows it on rebind, and unlikes.
        bind().requireViewById<ImageView>(R.id.like_wallpaper2).performClick()
        assertEquals(listOf(listOf("101", "p1", "l1")), likes(activity))
        heart = bind().requireViewById(R.id.like_wallpaper2)
        assertTrue(heart.isSelected)
        // Card 1's row was deleted above, so only card 2 shows liked.
        assertFalse(bind().requireViewById<ImageView>(R.id.like_wallpaper1).isSelected)
        heart.performClick()
        assertEquals(0, likes(activity).size)
    }

    /**
     * An ad slot at 0, 9, 18, ... before every 8 rows, however many null ad entries there are; posts
     * map to every row in order, none skipped. A loaded ad moves to the holder that binds its slot.
     */
    @Test
    fun adSlotsLeaveEveryRowShown() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }
        // Pairs of (rows, null ad entries), meaning ads that never loaded. The ad counts fall
        // below, at and above the slot count, and some row counts are not a multiple of 8.
        for ((rowCount, adCount) in listOf(0 to 0, 5 to 0, 8 to 0, 16 to 1, 19 to 2, 24 to 2, 16 to 0, 5 to 2)) {
            val data = ArrayList((0 until rowCount).map { wallpaper(it) })
            val rows = ArrayList(data.map { w -> WallpaperRowInfo().apply { wallpaper1 = w } })
            val ads = ArrayList<MaxNativeAdView?>(List(adCount) { null })
            parent.adapter = TabsWallpaperRecyclerAdapter(activity, data, rows, ads)
            val shown = shownRows(activity, parent)
            val case = "$rowCount rows, $adCount ads"
            // One slot per started block of 8 rows, and at least one. For example, 19 rows give
            // (19+7)/8 = 3 slots at 0, 9 and 18, making 22 items; 0 rows still give one slot and
            // one item.
            val slots = maxOf(1, (rowCount + 7) / 8)
            assertEquals(case, rowCount + slots, shown.size)
            // The null entries of shown are the slots, and they must fall exactly at multiples of
            // 9.
            assertEquals(case, (0 until slots).map { it * 9 }, shown.indices.filter { shown[it] == null })
            // Each row sets only wallpaper1, so every shown row is the one-id list of its
            // wallpaper, in data order.
            assertEquals(case, data.map { listOf(it.Id) }, shown.filterNotNull())
        }

        val ad = MaxNativeAdView(MaxNativeAdViewBinder.Builder(parent).build(), activity)
        // Sixteen empty rows give slots at 0 and 9, with the single ad in the list.
        val adapter = TabsWallpaperRecyclerAdapter(activity, ArrayList(), ArrayList(List(16) { WallpaperRowInfo() }), arrayListOf(ad))
        adapter.createViewHolder(parent, 1).also { adapter.bindViewHolder(it, 9) }
        // A second holder bound to the same slot must take the ad over. A View can have only one
        // parent, so the ad has to leave the first holder's ad_layout rather than be added twice.
        val rebound = adapter.createViewHolder(parent, 1).also { adapter.bindViewHolder(it, 9) }
        assertSame(rebound.itemView.findViewById<View>(R.id.ad_layout), ad.parent)
    }
}
