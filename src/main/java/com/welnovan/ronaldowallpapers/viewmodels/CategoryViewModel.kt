/*
 * Fetches the category list asynchronously through the repository and exposes the outcome as
 * LiveData. A completed response posts its body to categoryData, and a transport failure posts the
 * throwable's message to errorMessage. Observers subscribe to both fields, then call getCategories
 * to start a request.
 */
package com.welnovan.ronaldowallpapers.viewmodels

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welnovan.ronaldowallpapers.models.CategoryInfo
import com.welnovan.ronaldowallpapers.repository.WallpaperRepository
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CategoryViewModel(private val wallpaperRepository: WallpaperRepository) : ViewModel() {

    val categoryData: MutableLiveData<List<CategoryInfo>> = MutableLiveData()
    val errorMessage: MutableLiveData<String> = MutableLiveData()

    fun getCategories() {
        val categories = wallpaperRepository.getCategories()
        categories.enqueue(object : Callback<List<CategoryInfo>> {
            override fun onResponse(
                call: Call<List<CategoryInfo>>,
                response: Response<List<CategoryInfo>>
            ) {
                // Retrofit calls this for any completed HTTP response, error statuses included, so
                // body() can be null and observers of categoryData must accept a null list.
                categoryData.postValue(response.body())
            }

            override fun onFailure(
                call: Call<List<CategoryInfo>>,
                t: Throwable
            ) {
                errorMessage.postValue(t.message)
            }
        })
    }

}
