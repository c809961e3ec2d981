package com.welnovan.ronaldowallpapers.SingleWallpaperViewer;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.facebook.ads.InterstitialAd;
import com.welnovan.ronaldowallpapers.models.WallpaperInfo;

import java.util.ArrayList;

/**
 * The old viewer's pager: one page per wallpaper, showing its large image. The ads list is kept
 * by the viewer for its interstitial, so no page is made for it.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private final ArrayList<WallpaperInfo> data;

    public ViewPagerAdapter(FragmentManager fm, ArrayList<WallpaperInfo> data, ArrayList<InterstitialAd> ads) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView page = new ImageView(container.getContext());
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(container.getContext()).load(data.get(position).getLarge_Url()).into(page);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object page) {
        container.removeView((View) page);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object page) {
        return view == page;
    }
}
