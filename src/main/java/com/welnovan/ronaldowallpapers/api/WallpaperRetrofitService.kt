package com.welnovan.ronaldowallpapers.api

import android.content.Context
import com.welnovan.ronaldowallpapers.models.CategoryInfo
import com.welnovan.ronaldowallpapers.models.LiveWallpaperInfo
import com.welnovan.ronaldowallpapers.models.WallpaperInfo
import com.welnovan.ronaldowallpapers.utils.WallpaperApiUrls
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The list end points of WallpaperApiUrls. Gson fills the models by their property names, so the
 * JSON keys are "Id", "Preview_Url", "Large_Url", "Gif_Url", "Name" and "ImageUrl".
 */
interface WallpaperRetrofitService {

    @GET(WallpaperApiUrls.popularEndPoint)
    fun getPopularWallpapers(): Call<List<WallpaperInfo>>

    @GET(WallpaperApiUrls.recentEndPoint)
    fun getRecentWallpapers(): Call<List<WallpaperInfo>>

    @GET(WallpaperApiUrls.randomEndPoint)
    fun getRandomWallpapers(): Call<List<WallpaperInfo>>

    @GET(WallpaperApiUrls.liveWallpapersEndPoint)
    fun getLiveWallpapers(): Call<List<LiveWallpaperInfo>>

    @GET(WallpaperApiUrls.categoryEndPoint)
    fun getCategories(): Call<List<CategoryInfo>>

    @GET(WallpaperApiUrls.getCategoryEndPoint)
    fun getCategoryWallpapers(@Query("id") id: String): Call<List<WallpaperInfo>>

    companion object {
        private var retrofit: Retrofit? = null

        /**
         * The system property "wallpaper.api.url" (ending with "/"), when set, replaces
         * WallpaperApiUrls.baseUrl, e.g. to reach the local stub server. The Retrofit instance is
         * kept while that URL stays the same and rebuilt when it changes.
         */
        @Synchronized
        internal fun retrofit(): Retrofit {
            val baseUrl = System.getProperty("wallpaper.api.url") ?: WallpaperApiUrls.baseUrl
            retrofit?.let { if (it.baseUrl().toString() == baseUrl) return it }
            return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .also { retrofit = it }
        }

        @Suppress("UNUSED_PARAMETER")
        fun getInstance(context: Context): WallpaperRetrofitService =
            retrofit().create(WallpaperRetrofitService::class.java)
    }
}
