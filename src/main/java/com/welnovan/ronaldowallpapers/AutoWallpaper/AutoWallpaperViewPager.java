/*
 * Turns a list of image file names into pager pages, one AutoWallpaperFragement per name; the page
 * index AutoWallpaper tracks is the index the wallpaper service later starts from.
 */
package com.welnovan.ronaldowallpapers.AutoWallpaper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * This class is ViewPager which contains
 * files from local storage.
 */

public class AutoWallpaperViewPager extends FragmentPagerAdapter {

    private ArrayList<String> data;

    public AutoWallpaperViewPager(FragmentManager fm, ArrayList<String> list) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        data = list;
    }

    @Override
    public Fragment getItem(int position) {
        // Page index maps straight to the list, so page 2 shows the third name.
        return new AutoWallpaperFragement(data.get(position));
    }

    @Override
    public int getCount() {
        return data.size();
    }
}
