/*
 * Holds app-wide mutable flags and constants in a companion object, plus helpers for ad timing,
 * URL file names and connectivity. setAdDelay and isAdDisplayReached form a pair through the
 * "AdHiddenTime" preferences file and its "timestamp" key: one writes a future time and the other
 * compares the clock against it.
 */
package com.welnovan.ronaldowallpapers.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import java.util.Date

class AppUtils {

    companion object {
        //App Ad Enable Check
        var isShowAds: Boolean = true
        var isSplashInterAdEnable: Boolean = true
        var isAdApiEnable: Boolean = false
        var isMainScheduleInterAdEnable: Boolean = true
        var isMainBannerAdEnable: Boolean = true
        var isSingleWallpaperBannerAdEnable: Boolean = true
        var isSubscribe: Boolean = false

        const val folderName = "Ronaldo Wallpapers"
        const val liveWallpaper = "Live Wallpaper"
        const val autoWallpaper = "Wallpaper"

        /**
         * Both values are milliseconds: a 60-second cooldown after an ad is hidden and a 10-second
         * wait before reloading.
         */
        const val adDisplayDelay: Long = 60000
        const val adDefaultDelay: Long = 10000

        /**
         * With nothing stored, the default 0 makes this true. For example, if an ad is hidden at
         * t, then t+60000 is stored, so at t+30000 this returns false and from t+60000 it returns
         * true.
         */
        fun isAdDisplayReached(context: Context): Boolean {
            val currentDate = Date()
            return (currentDate.time >= (context.getSharedPreferences(
                "AdHiddenTime",
                Context.MODE_PRIVATE
            ).getLong(
                "timestamp",
                0
            )))
        }

        fun setAdDelay(context: Context) {
            val currentDate = Date()

            val futureDate = Date(currentDate.time + adDisplayDelay)

            val sharedPreferences = context.getSharedPreferences("AdHiddenTime", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()

            editor.putLong("timestamp", futureDate.time)
            // apply updates the in-memory preferences at once and writes to disk later, so an
            // immediate isAdDisplayReached already sees the new time.
            editor.apply()
        }

        var liveWallpaperPath: String = ""

        fun getFileNameFromUrl(url: String): String {
            // lastIndexOf gives -1 when there is no '/', so the whole string is returned; a URL
            // ending in '/' yields an empty name.
            return url.substring(url.lastIndexOf('/') + 1)
        }

        fun isInternetAvailable(context: Context?): Boolean {
            if (context == null) return false

            val connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

            // On Q and above, a network counts only by having a cellular, Wi-Fi or Ethernet
            // transport; any other transport returns false, and reachability is not tested.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val network = connectivityManager.activeNetwork ?: return false
                val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false

                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return true
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return true
                }
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    return true
                }
            } else {
                // Before Q, this falls back to the older NetworkInfo connected state.
                val networkInfo = connectivityManager.activeNetworkInfo ?: return false
                return networkInfo.isConnected
            }
            return false
        }
    }
}
