/*
 * Pages through live wallpapers with one LiveWallpaperFragment per LiveWallpaperInfo in the list.
 * It uses the FragmentManager-and-Lifecycle constructor of FragmentStateAdapter, so the host can
 * supply a fragment's child manager and lifecycle instead of an activity.
 */
package com.welnovan.ronaldowallpapers.adapters.viewpageradapters

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.welnovan.ronaldowallpapers.models.LiveWallpaperInfo
import com.welnovan.ronaldowallpapers.views.fragments.LiveWallpaperFragment

internal class LiveWallpaperViewPagerAdapter(
    fragmentManager: FragmentManager, lifecycle: Lifecycle,
    private val activityContext: Context, private val data: ArrayList<LiveWallpaperInfo>
) : FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * Each call builds a new fragment from the entry at that page index.
     */
    override fun createFragment(position: Int): Fragment {
        val wallpaperData = data[position]
        return LiveWallpaperFragment(activityContext, wallpaperData)
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
