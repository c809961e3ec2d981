/*
 * Holds three nullable strings describing a category, all null until set.
 */
package com.welnovan.ronaldowallpapers.models

class CategoryInfo {
    var Id: String? = null
    var Name: String? = null
    var ImageUrl: String? = null
}
