/*
 * Holds two nullable strings and a nullable Int, all starting as null.
 */
package com.welnovan.ronaldowallpapers.models

class SystemParameter {
    var Param_Id: String? = null
    var Param_Value: String? = null
    var Is_Active: Int? = null
}
