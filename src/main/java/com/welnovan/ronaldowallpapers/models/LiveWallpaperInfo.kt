/*
 * Implements Serializable, so its five nullable strings survive Java serialization; the
 * repository's live call returns lists of it.
 */
package com.welnovan.ronaldowallpapers.models

import java.io.Serializable

class LiveWallpaperInfo : Serializable
{
    var Id: String? = null
    var Preview_Url: String? = null
    var Large_Url: String? = null
    var Gif_Url: String? = null
    var position: String? = null
}
