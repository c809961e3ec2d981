/*
 * Checks which Retrofit call WallpaperRepository.getWallpapers returns for each tab name by
 * reading the call's request URL. request() builds the request without running it, so nothing goes
 * over the network.
 */
package com.welnovan.ronaldowallpapers.repository

import com.welnovan.ronaldowallpapers.api.WallpaperRetrofitService
import com.welnovan.ronaldowallpapers.utils.WallpaperApiUrls
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WallpaperRepositoryTest {

    /** Exactly "popular", "recent" and "random" map to their end points; any other name to no call. */
    @Test
    fun tabNamesMapToTheirCalls() {
        val repository = WallpaperRepository(WallpaperRetrofitService.getInstance(RuntimeEnvironment.getApplication()))
        for ((name, endPoint) in listOf("popular" to WallpaperApiUrls.popularEndPoint,
                "recent" to WallpaperApiUrls.recentEndPoint, "random" to WallpaperApiUrls.randomEndPoint)) {
            // The !! makes the test fail if a known name gets a null call.
            val url = repository.getWallpapers(name)!!.request().url().toString()
            assertTrue("$name -> $url", url.endsWith(endPoint))
        }
        // Matching is case-sensitive, so a capitalised name gets null.
        assertNull(repository.getWallpapers("Popular"))
    }
}
