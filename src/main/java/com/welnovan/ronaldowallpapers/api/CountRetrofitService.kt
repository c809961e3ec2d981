package com.welnovan.ronaldowallpapers.api

import com.welnovan.ronaldowallpapers.models.ResponseMsg
import com.welnovan.ronaldowallpapers.utils.WallpaperApiUrls
import retrofit2.Call
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Adds one to a wallpaper's click or download count. Shares the base URL (and its setting) with
 * WallpaperRetrofitService.
 */
interface CountRetrofitService {

    @POST(WallpaperApiUrls.countClickEndPoint)
    fun countClicks(@Query("id") id: Int): Call<ResponseMsg>

    @POST(WallpaperApiUrls.countDownloadEndPoint)
    fun countDownloads(@Query("id") id: Int): Call<ResponseMsg>

    companion object {
        fun getInstance(): CountRetrofitService =
            WallpaperRetrofitService.retrofit().create(CountRetrofitService::class.java)
    }
}
