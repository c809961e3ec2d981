/*
 * Robolectric tests for the Favourites screen. Rows are put straight into SqliteLikesDb with image
 * URLs on the stub server, and Favourites is opened from the launcher's menu. The first test
 * checks the listed cells, the intent a tap sends to SingleWallpaperActivity, and the heart that
 * removes a row. The second test opens the screen with no likes.
 */
package com.welnovan.ronaldowallpapers.views

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager2.widget.ViewPager2
import com.welnovan.ronaldowallpapers.R
import com.welnovan.ronaldowallpapers.StubServer
import com.welnovan.ronaldowallpapers.dao.SqliteLikesDb
import com.welnovan.ronaldowallpapers.models.WallpaperInfo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class LikeActivityTest {

    /** Opens Favourites from the launcher's menu. */
    private fun openFavourites(): LikeActivity {
        // Touching StubServer.server initialises the stub server object, which serves the liked
        // images.
        StubServer.server
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(main).clickMenuItem(R.id.Liked)
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(LikeActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(LikeActivity::class.java, intent).setup().get()
    }

    /** The liked wallpapers are listed; a tap opens the viewer at it; the heart unlikes. */
    @Test
    fun favouritesListsLikesOpensViewerAndUnlikes() {
        // Likes point at images on the stub server so the cells can load them.
        val base = StubServer.server.baseUrl()
        val db = SqliteLikesDb(RuntimeEnvironment.getApplication())
        // Two liked rows, ids 3 and 5, each with the same server image in both URL fields.
        db.InsertData("3", base + "files/categories/Goals/goal_red.png", base + "files/categories/Goals/goal_red.png", "No")
        db.InsertData("5", base + "files/categories/Goals/goal_white.png", base + "files/categories/Goals/goal_white.png", "No")

        val activity = openFavourites()
        val list = activity.findViewById<RecyclerView>(R.id.liked_wallpapers_list)
        // Both inserted rows are listed.
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(View.INVISIBLE, activity.findViewById<TextView>(R.id.no_item_found).visibility)

        // The cell at position 1 holds id 5, the second one inserted, as the list data below
        // confirms.
        val cell = list.findViewHolderForAdapterPosition(1)!!.itemView
        cell.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(SingleWallpaperActivity::class.java.name, intent.component!!.className)
        assertEquals(1, intent.getIntExtra("position", -1))
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val data = intent.getBundleExtra("bundle")!!.getSerializable("data") as ArrayList<WallpaperInfo>
        assertEquals(listOf("3", "5"), data.map { it.Id })
        val viewer = Robolectric.buildActivity(SingleWallpaperActivity::class.java, intent).setup().get()
        // The viewer opens at the tapped index.
        assertEquals(1, viewer.findViewById<ViewPager2>(R.id.view_pager).currentItem)

        val heart = cell.findViewById<View>(R.id.like_wallpaper)
        // A listed cell's heart starts selected, since every listed row is liked.
        assertEquals(true, heart.isSelected)
        heart.performClick()
        // Idles the main looper so the removal and the icon change run before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, heart.isSelected)
        // Only id 5 is gone from the database; id 3 stays; use closes each cursor.
        assertEquals(0, db.ReadSingleData("5").use { it.count })
        assertEquals(1, db.ReadSingleData("3").use { it.count })
    }

    /** With no likes the empty text shows instead of the list. */
    @Test
    fun favouritesWithoutLikesShowsEmptyText() {
        // No likes are inserted in this test, so the database is empty.
        val activity = openFavourites()
        assertEquals(View.VISIBLE, activity.findViewById<TextView>(R.id.no_item_found).visibility)
        assertEquals(View.INVISIBLE, activity.findViewById<RecyclerView>(R.id.liked_wallpapers_list).visibility)
    }
}
