/*
 * Pairs two wallpaper slots, and either one may stay null.
 */
package com.welnovan.ronaldowallpapers.models

class WallpaperRowInfo{
    var wallpaper1: WallpaperInfo? = null
    var wallpaper2: WallpaperInfo? = null
}
