/*
 * Pages through full-screen wallpapers with one CommonSingleWallpaperFragment per WallpaperInfo,
 * so the page count follows the list size. The adapter is tied to the given activity, and a null
 * activity throws at construction.
 */
package com.welnovan.ronaldowallpapers.adapters.viewpageradapters

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.welnovan.ronaldowallpapers.models.WallpaperInfo
import com.welnovan.ronaldowallpapers.views.fragments.CommonSingleWallpaperFragment

internal class SingleWallpaperViewPagerAdapter(
    fa: FragmentActivity?,
    private val activityContext: Context,
    private val data: ArrayList<WallpaperInfo>
) : FragmentStateAdapter(fa!!) {
    /**
     * The fragment receives the entry at this index along with the shared activity context.
     */
    override fun createFragment(position: Int): Fragment {
        val singleWallpaperData = data[position]
        return CommonSingleWallpaperFragment(activityContext, singleWallpaperData)
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
