/*
 * Loads wallpaper lists through the repository and publishes them as LiveData for views to
 * observe. getWallpapers and getCategoryWallpapers both post into the same wallpapersData, so
 * whichever response arrives last replaces the other's list. getLiveWallpapers fills
 * liveWallpapersData instead. Every request's failure callback posts its throwable message to the
 * one shared errorMessage.
 */
package com.welnovan.ronaldowallpapers.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welnovan.ronaldowallpapers.models.LiveWallpaperInfo
import com.welnovan.ronaldowallpapers.models.WallpaperInfo
import com.welnovan.ronaldowallpapers.repository.WallpaperRepository
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class WallpaperViewModel(private val wallpaperRepository: WallpaperRepository) : ViewModel() {

    val wallpapersData: MutableLiveData<List<WallpaperInfo>> = MutableLiveData()
    val liveWallpapersData: MutableLiveData<List<LiveWallpaperInfo>> = MutableLiveData()
    val errorMessage: MutableLiveData<String> = MutableLiveData()

    /**
     * param goes to the repository unchanged, and the call it returns is enqueued, so the result
     * arrives later through the callback rather than from this method.
     */
    fun getWallpapers(param: String) {
        val wallpapers = wallpaperRepository.getWallpapers(param)
        wallpapers!!.enqueue(object : Callback<List<WallpaperInfo>> {
            override fun onResponse(
                call: Call<List<WallpaperInfo>>,
                response: Response<List<WallpaperInfo>>
            ) {
                // Reached for any completed HTTP response, so a non-success status posts a null
                // body to observers.
                wallpapersData.postValue(response.body())
            }

            override fun onFailure(
                call: Call<List<WallpaperInfo>>,
                t: Throwable
            ) {
                errorMessage.postValue(t.message)
            }
        })
    }

    /**
     * Posts into the same wallpapersData as getWallpapers, so an observer cannot tell a category
     * list from a general one by the field alone.
     */
    fun getCategoryWallpapers(id: String) {
        val wallpapers = wallpaperRepository.getCategoryWallpapers(id)
        wallpapers.enqueue(object : Callback<List<WallpaperInfo>> {
            override fun onResponse(
                call: Call<List<WallpaperInfo>>,
                response: Response<List<WallpaperInfo>>
            ) {
                wallpapersData.postValue(response.body())
            }

            override fun onFailure(
                call: Call<List<WallpaperInfo>>,
                t: Throwable
            ) {
                errorMessage.postValue(t.message)
            }
        })
    }

    /**
     * Results go to liveWallpapersData, kept apart from the static lists, so both kinds can be
     * held at once.
     */
    fun getLiveWallpapers() {
        val liveWallpapers = wallpaperRepository.getLiveWallpapers()
        liveWallpapers!!.enqueue(object : Callback<List<LiveWallpaperInfo>> {
            override fun onResponse(
                call: Call<List<LiveWallpaperInfo>>,
                response: Response<List<LiveWallpaperInfo>>
            ) {
                liveWallpapersData.postValue(response.body())
            }

            override fun onFailure(
                call: Call<List<LiveWallpaperInfo>>,
                t: Throwable
            ) {
                // Shares errorMessage with the other two requests, so one observer reports a
                // failure from any of them.
                errorMessage.postValue(t.message)
            }
        })
    }

}
