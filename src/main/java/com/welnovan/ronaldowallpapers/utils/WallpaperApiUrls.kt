/*
 * Holds the web API base address and relative endpoint paths as compile-time constants; because
 * each path has no leading slash and baseUrl ends with one, joining them gives exactly one slash.
 */
package com.welnovan.ronaldowallpapers.utils

class WallpaperApiUrls {

    companion object {
        const val baseUrl = "https://wallpaper-api.example/"
        const val popularEndPoint = "api/AppWallpaperApi/getPopularWallpapersByApp?appId=10"
        const val recentEndPoint = "api/AppWallpaperApi/getRecentWallpapersByApp?appId=10"
        const val liveWallpapersEndPoint = "api/AppLiveWallpaperApi/GetRecentLiveWallpapersByApp2?appId=10"
        const val randomEndPoint = "api/AppWallpaperApi/getRandomWallpapersByApp?appId=10"
        /**
         * The wallpaper list paths fix appId=10 while this one fixes appId=15, so each query must
         * be edited separately.
         */
        const val categoryEndPoint = "api/AppCategoryApi/getAppCategories?appId=15"
        const val systemParametersEndPoint = "api/SystemParametersApi/getAll"
        /**
         * These paths carry no query string.
         */
        const val systemParameterEndPoint = "api/SystemParametersApi/getById"
        const val getCategoryEndPoint = "api/AppWallpaperApi/getWallpapersByCategory"
        const val countClickEndPoint = "api/AppWallpaperApi/AddClicksCount"
        const val countDownloadEndPoint = "api/AppWallpaperApi/AddDownloadsCount"
        const val privacyEndPoint = "RonaldoWallpapers/PrivacyPolicy"
    }
}
