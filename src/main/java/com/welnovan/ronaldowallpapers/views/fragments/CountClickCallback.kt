package com.welnovan.ronaldowallpapers.views.fragments

import com.welnovan.ronaldowallpapers.models.ResponseMsg
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// The click count is fire-and-forget: neither the answer nor a failure is shown.
class CountClickCallback : Callback<ResponseMsg> {
    override fun onResponse(call: Call<ResponseMsg>, response: Response<ResponseMsg>) {}

    override fun onFailure(call: Call<ResponseMsg>, t: Throwable) {}
}
