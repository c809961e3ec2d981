package com.welnovan.ronaldowallpapers.AutoWallpaper;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.welnovan.ronaldowallpapers.R;

import java.io.File;

/**
 * This is Fragment which is added to the viewPager
 * to show local images in full-screen
 */

public class AutoWallpaperFragement extends Fragment {

    private String name;
    private ImageView wallpaper;

    /**
     * Used by the fragment manager when it re-creates the page; the name comes back from the
     * arguments.
     */
    public AutoWallpaperFragement() {
    }

    /**
     * Takes only a file name, kept in the arguments. The full path is rebuilt from the same
     * Pictures folder that AutoWallpaper lists.
     */
    public AutoWallpaperFragement(String name) {
        Bundle arguments = new Bundle();
        arguments.putString("name", name);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root_view = inflater.inflate(R.layout.fragment_auto_wallpaper_fragement, container, false);

        wallpaper = root_view.findViewById(R.id.wallpaperId);
        name = getArguments().getString("name");

        // path of local storage to read images
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + File.separator + "Ronaldo Wallpapers").toString();
        // The name is joined to the folder path, and Glide's centerCrop fills the view, cropping
        // the image to its aspect.
        File file = new File(path, name);
        // using library Glide to load images
        Glide.with(getContext())
                .load(file)
                .centerCrop()
                .into(wallpaper);

        return root_view;
    }
}
