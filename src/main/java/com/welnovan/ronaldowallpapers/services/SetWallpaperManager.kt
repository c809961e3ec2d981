package com.welnovan.ronaldowallpapers.services

import android.app.WallpaperManager
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import androidx.lifecycle.MutableLiveData
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Results go to the given LiveData: 1 means success, 0 means failure and 2 means the API level is
 * below N.
 */
class SetWallpaperManager(private val activityContext: Context) {

    /*
    * Set a wallpaper on user's home screen
    * @params bitmap
    * @params LiveData
    * */
    suspend fun setWallpaperHome(bitmap: Bitmap, listener: MutableLiveData<Int>) {
        // The work runs on the IO dispatcher, so results use postValue, which may be called off
        // the main thread.
        withContext(Dispatchers.IO) {
            val wallpaperManager = WallpaperManager.getInstance(activityContext)
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The four-argument setBitmap only exists from API 24. It gets a mutable copy
                    // of the bitmap, a null crop hint for the whole image and backup allowed.
                    // FLAG_SYSTEM targets only the home screen.
                    wallpaperManager.setBitmap(
                        bitmap.copy(bitmap.config, true),
                        null,
                        true,
                        WallpaperManager.FLAG_SYSTEM
                    )
                    listener.postValue(1)
                } else {
                    listener.postValue(2) //API level too old ---> Value: 2
                }
            } catch (io: IOException) {
                listener.postValue(0) //If there was a problem ---> Value: 0
            } catch (arg: IllegalArgumentException) {
                // A rejected bitmap reports 0, the same as an I/O error.
                listener.postValue(0) //If there was a problem ---> Value: 0
            }

        }
    }

    /*
    * Set a wallpaper on user's lock screen
    * @params bitmap
    * @params liveData
    * */
    suspend fun setWallpaperLock(bitmap: Bitmap, listener: MutableLiveData<Int>) {
        withContext(Dispatchers.IO) {
            val wallpaperManager = WallpaperManager.getInstance(activityContext)
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // FLAG_LOCK targets only the lock screen, leaving the home screen unchanged.
                    wallpaperManager.setBitmap(
                        bitmap.copy(bitmap.config, true),
                        null,
                        true,
                        WallpaperManager.FLAG_LOCK
                    )
                    listener.postValue(1)
                } else {
                    listener.postValue(2)  //API level too old ---> Value: 2
                }
            } catch (io: IOException) {
                listener.postValue(0) //If there was a problem ---> Value: 0
            } catch (arg: IllegalArgumentException) {
                listener.postValue(0) //If there was a problem ---> Value: 0
            }
        }
    }

    /*
    * Delete user's wallpaper and restores the system one
    * @params listener
    * */
    suspend fun clearWallpaper(listener: MutableLiveData<Int>) {
        withContext(Dispatchers.IO) {
            val wallpaperManager = WallpaperManager.getInstance(activityContext)
            try {
                // Reverts to the system default wallpaper. Only IOException is caught here, so
                // there is no result 2 path.
                wallpaperManager.clear()
                listener.postValue(1) //Success ---> Value: 1
            } catch (io: IOException) {
                listener.postValue(0) //If there was a problem ---> Value: 0
            }
        }
    }
}
