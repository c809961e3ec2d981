/*
 * Gives a ViewPager2 one DownloadSingleWallpaperFragment per downloaded-wallpaper string, with one
 * page per list entry. The adapter is bound to the given activity, and passing null throws at
 * construction.
 */
package com.welnovan.ronaldowallpapers.adapters.viewpageradapters

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.welnovan.ronaldowallpapers.views.fragments.DownloadSingleWallpaperFragment

internal class DownloadWallpaperViewPagerAdapter(
    fa: FragmentActivity?,
    private val activityContext: Context,
    private val data: ArrayList<String>
) : FragmentStateAdapter(fa!!) {
    /**
     * Page index maps directly to list index; the fragment receives the context and that entry.
     */
    override fun createFragment(position: Int): Fragment {
        val singleWallpaperFile = data[position]
        return DownloadSingleWallpaperFragment(activityContext, singleWallpaperFile)
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
