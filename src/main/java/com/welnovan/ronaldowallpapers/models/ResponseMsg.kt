/*
 * Carries four nullable strings for a status reply, all null until assigned.
 */
package com.welnovan.ronaldowallpapers.models

class ResponseMsg {
    var Status: String? = null
    var Message: String? = null
    var Data: String? = null
    var ExceptionDetails: String? = null
}
