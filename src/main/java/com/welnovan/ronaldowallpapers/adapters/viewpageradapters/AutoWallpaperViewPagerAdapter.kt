/*
 * Supplies a ViewPager2 with one AutoSingleWallpaperFragment per string in the list, so there is
 * one page per entry. The FragmentStateAdapter is tied to the given activity, which must not be
 * null or construction throws.
 */
package com.welnovan.ronaldowallpapers.adapters.viewpageradapters

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.welnovan.ronaldowallpapers.views.fragments.AutoSingleWallpaperFragment

internal class AutoWallpaperViewPagerAdapter(
    fa: FragmentActivity?,
    private val activityContext: Context,
    private val data: ArrayList<String>
) : FragmentStateAdapter(fa!!) {
    /**
     * Builds a new fragment for the entry at this page index.
     */
    override fun createFragment(position: Int): Fragment {
        val singleWallpaperFile = data[position]
        return AutoSingleWallpaperFragment(activityContext, singleWallpaperFile)
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
