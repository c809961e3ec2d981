/*
 * Robolectric test of the launcher's category tab when the API cannot be reached. It points the
 * app at a free local port with nothing listening, and checks the failure panel and the toast. It
 * then starts a WallpaperApiStubServer on that same port and taps Reload, so the same URL now
 * answers. Finally it recreates the tab's view to check that the list is still there.
 */
package com.welnovan.ronaldowallpapers.views.fragments

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.welnovan.ronaldowallpapers.R
import com.welnovan.ronaldowallpapers.StubServer
import com.welnovan.ronaldowallpapers.views.MainActivity
import com.welnovan.ronaldowallpapers.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubserver.WallpaperApiStubServer
import java.io.File
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class CategoryFragmentTest {

    /**
     * Category names of the cells that are currently attached, top to bottom.
     */
    private fun names(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).requireViewById<TextView>(R.id.category_name).text.toString() }

    /**
     * With the server unreachable: retry panel and toast; Reload loads the categories once it
     * answers, and a view made again lists them still.
     */
    @Test
    fun unreachableServerShowsRetryPanelAndReloadLoads() {
        // Touching StubServer.server initialises the stub server object, although this test points
        // the app at another URL.
        StubServer.server
        // Binding port 0 gets a free port from the OS; closing the socket at once leaves nothing
        // listening, so requests fail until the server below takes the port.
        val port = ServerSocket(0).use { it.localPort }
        var server: WallpaperApiStubServer? = null
        try {
            withApiUrl("http://127.0.0.1:$port/") {
                val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
                val failed = activity.requireViewById<View>(R.id.failed_to_load)
                waitUntil { failed.visibility == View.VISIBLE }
                assertEquals("Check your internet connection.", ShadowToast.getTextOfLatestToast())

                // Started on the same port as the URL, so Reload reaches it without changing the
                // app's setting.
                server = WallpaperApiStubServer.start(port, File("stubs/server/data"))
                activity.requireViewById<View>(R.id.reload_btn).performClick()
                val list = activity.requireViewById<RecyclerView>(R.id.category_list)
                waitUntil { list.childCount == 3 }
                assertEquals(View.GONE, failed.visibility)
                // The names come back in this order.
                assertEquals(listOf("Celebrations", "Goals", "Stadium"), names(list))

                val tab = activity.supportFragmentManager.findFragmentByTag("f0")!!
                // The category tab is tagged f0; its new view must still list all three
                // categories.
                recreateView(tab)
                assertEquals(3, tab.requireView().requireViewById<RecyclerView>(R.id.category_list).adapter!!.itemCount)
            }
        } finally {
            // Stops only a server that was started; ?. covers a failure before that point.
            server?.stop()
        }
    }
}
