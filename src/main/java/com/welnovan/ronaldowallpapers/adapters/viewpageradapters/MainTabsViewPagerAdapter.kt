/*
 * Drives the five main tabs. Page 0 holds categories, pages 1–3 are TabsFragment instances told
 * which list to show ("recent", "popular", "random"), and page 4 holds live wallpapers.
 */
package com.welnovan.ronaldowallpapers.adapters.viewpageradapters

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.welnovan.ronaldowallpapers.views.fragments.CategoryFragment
import com.welnovan.ronaldowallpapers.views.fragments.LiveWallpaperTabFragment
import com.welnovan.ronaldowallpapers.views.fragments.TabsFragment

internal class MainTabsViewPagerAdapter(
    fa: FragmentActivity,
    private val activityContext: Context
) : FragmentStateAdapter(
    fa
) {
    override fun createFragment(position: Int): Fragment {
        // The when branches cover exactly the indexes 0 to 4 that getItemCount allows, so adding a
        // tab means changing both places.
        val fragment: Fragment? = when (position) {
            0 -> CategoryFragment(activityContext)
            1 -> TabsFragment(activityContext, "recent")
            2 -> TabsFragment(activityContext, "popular")
            3 -> TabsFragment(activityContext, "random")
            4 -> LiveWallpaperTabFragment(activityContext)
            else -> null
        }
        return fragment!!
    }

    override fun getItemCount(): Int {
        // This fixed count must match the number of branches in createFragment.
        return 5
    }
}
