package com.welnovan.ronaldowallpapers.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welnovan.ronaldowallpapers.repository.WallpaperRepository

/**
 * Hands the repository to CategoryViewModel, which has no no-argument constructor.
 */
class CategoryViewModelFactory(private val wallpaperRepository: WallpaperRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = CategoryViewModel(wallpaperRepository) as T
}
