/*
 * Wraps a Retrofit service and returns unexecuted Call objects. The caller runs each one with
 * enqueue or execute.
 */
package com.welnovan.ronaldowallpapers.repository

import com.welnovan.ronaldowallpapers.api.WallpaperRetrofitService
import com.welnovan.ronaldowallpapers.models.CategoryInfo
import com.welnovan.ronaldowallpapers.models.LiveWallpaperInfo
import com.welnovan.ronaldowallpapers.models.WallpaperInfo
import retrofit2.Call

class WallpaperRepository(private val retrofitService: WallpaperRetrofitService) {

    /**
     * Maps "popular", "recent" and "random" to their service calls. Any other string, including a
     * different letter case, yields null, so callers must check before executing.
     */
    fun getWallpapers(param: String): Call<List<WallpaperInfo>>?
    {
        return when(param){
            "popular" -> retrofitService.getPopularWallpapers()
            "recent" -> retrofitService.getRecentWallpapers()
            "random" -> retrofitService.getRandomWallpapers()
            else -> null
        }
    }

    fun getLiveWallpapers(): Call<List<LiveWallpaperInfo>> = retrofitService.getLiveWallpapers()

    fun getCategories() : Call<List<CategoryInfo>>  = retrofitService.getCategories()

    fun getCategoryWallpapers(id: String) : Call<List<WallpaperInfo>>  = retrofitService.getCategoryWallpapers(id)
}
