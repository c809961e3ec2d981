/*
 * Gives ViewModelProvider a WallpaperViewModel built around the one repository it was made with,
 * whatever class is asked for.
 */
package com.welnovan.ronaldowallpapers.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welnovan.ronaldowallpapers.repository.WallpaperRepository

/**
 * Hands the repository to WallpaperViewModel, which has no no-argument constructor.
 */
class WallpaperViewModelFactory(private val wallpaperRepository: WallpaperRepository) : ViewModelProvider.Factory {
    /**
     * The cast is unchecked, so asking for any class other than WallpaperViewModel fails with
     * ClassCastException at the caller.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = WallpaperViewModel(wallpaperRepository) as T
}
