/*
 * Implements Serializable; the repository's wallpaper and category calls both return lists of this
 * type.
 */
package com.welnovan.ronaldowallpapers.models

import java.io.Serializable

class WallpaperInfo: Serializable {
    var Id:String? = null
    var Preview_Url:String? = null
    var Large_Url:String? = null
    var position:String? = null
    var isRecent:String? = null
}
