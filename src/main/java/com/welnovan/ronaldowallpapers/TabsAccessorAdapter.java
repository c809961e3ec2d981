package com.welnovan.ronaldowallpapers;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.welnovan.ronaldowallpapers.MainTabsFragments.TabsFragment;

/**
 * This class is used to control the fragment in the pager view of the activity
 */
public class TabsAccessorAdapter extends FragmentPagerAdapter {

    public TabsAccessorAdapter(FragmentManager fm) {
        // only the current fragment is resumed, the others stay started
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Positions 0 and 1 each build a new TabsFragment with its own endpoint and label; the count
     * in getCount and the titles in getPageTitle must stay in step with this.
     */
    @Override
    public Fragment getItem(int position) {
        // return new fragment for different category
        // based on API
        // each fragment has its own url to make API call
        if (position == 0) {
            return new TabsFragment("https://wallpapers.example/api/RonaldoWallpapersApi/getRecentWallpapers", "Recent");
        }
        if (position == 1) {
            return new TabsFragment("https://wallpapers.example/api/RonaldoWallpapersApi/getPopularWallpapers", "Popular");
        }

        // The pager only asks for positions below getCount, which is 2, so this is reached only if
        // the count grows.
        return null;
    }

    @Override
    public int getCount() {
        // Number of fragments connected with the pageview
        return 2;
    }

    /**
     * These titles repeat the labels passed to each TabsFragment, so a rename is needed in both
     * places.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Title for the category
        if (position == 0) {
            return "Recent";
        }
        if (position == 1) {
            return "Popular";
        }
        return null;
    }
}
