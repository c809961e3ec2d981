/*
 * Robolectric test of the launcher screen against the stub server. It checks the five tab titles,
 * waits until three category cards are bound with images, prints a summary line, and then draws
 * the whole window into target/main-screen.png. Native graphics mode and the 360x640dp mdpi
 * qualifiers, where one dp is one pixel, make that file a real render of the screen.
 */
package com.welnovan.ronaldowallpapers.views

import android.graphics.Bitmap
import android.graphics.Canvas
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.welnovan.ronaldowallpapers.R
import com.welnovan.ronaldowallpapers.StubServer
import com.welnovan.ronaldowallpapers.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
class MainActivityTest {

    /** The README's start: the launcher shows five tabs and the server's categories. */
    @Test
    fun launcherShowsTabsAndCategoriesFromServer() {
        // Touching StubServer.server initialises the stub server object before MainActivity loads
        // categories.
        StubServer.server
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.main_tabs)
        val titles = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        assertEquals(listOf("Category", "Recent", "Popular", "Random", "Live"), titles)

        var list: RecyclerView? = null
        // The list is looked up inside the wait because the category tab's view may not exist yet.
        waitUntil { list = activity.findViewById(R.id.category_list); (list?.adapter?.itemCount ?: 0) > 0 }
        assertEquals(3, list!!.adapter!!.itemCount)
        // Waits until all three cards have images, so the saved picture shows them.
        waitUntil { list!!.childCount == 3 && (0 until list!!.childCount).all { list!!.getChildAt(it).findViewById<ImageView>(R.id.wallpaper).drawable != null } }

        val title = activity.findViewById<Toolbar>(R.id.main_app_bar).title
        println("Screen: title '$title', tabs $titles, ${list!!.adapter!!.itemCount} categories listed")
        val root = activity.window.decorView
        // Uses the decor view's laid-out size; a zero width or height would make createBitmap
        // throw, so this relies on the layout that setup gave.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The relative path resolves against the test's working directory, and the stream throws
        // if the target folder does not exist.
        File("target/main-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
