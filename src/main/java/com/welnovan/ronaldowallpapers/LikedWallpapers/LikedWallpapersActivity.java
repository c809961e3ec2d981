/*
 * Shows the user's liked wallpapers in a two-column grid, read once from DBLikes when the activity
 * is created. onCreate builds the toolbar, a blocking progress dialog and a banner ad, then hands
 * the shared wallpaperData list to the adapter before fetchData fills it. fetchData then either
 * dismisses the dialog or swaps the grid for the empty message. setProgressDialog has to run
 * before progress_bar.show(), and the adapter has to exist before onStart notifies it.
 */
package com.welnovan.ronaldowallpapers.LikedWallpapers;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welnovan.ronaldowallpapers.adapters.recycleradapters.LikeWallpapersRecyclerAdapter;
import com.welnovan.ronaldowallpapers.models.WallpaperInfo;
import com.welnovan.ronaldowallpapers.R;
import com.welnovan.ronaldowallpapers.SqliteDB.DBLikes;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import java.util.ArrayList;

public class LikedWallpapersActivity extends AppCompatActivity
{
    private Toolbar toolbar;
    /**
     * The adapter holds this same list, so rows that fetchData appends show up once the adapter is
     * notified, which onStart does after onCreate.
     */
    private ArrayList<WallpaperInfo> wallpaperData = new ArrayList<>();
    private LikeWallpapersRecyclerAdapter wallpaperAdapter;
    private DBLikes db;
    private TextView noItemFound;
    private AlertDialog progress_bar;
    private RecyclerView wallpapersList;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_like_wallpapers);

        db = new DBLikes(LikedWallpapersActivity.this);

        toolbar = findViewById(R.id.like_wallpaper_app_bar);
        toolbar.setTitleTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blueColor));
        setSupportActionBar(toolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_arrow2);

        // Builds the non-cancelable dialog that show() needs; only fetchData dismisses it, on both
        // of its branches.
        setProgressDialog();
        progress_bar.show();

        noItemFound = findViewById(R.id.no_item_found);
        // Stays hidden unless fetchData finds no liked rows.
        noItemFound.setVisibility(View.INVISIBLE);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("Favourites");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);

        adView = new AdView(this, getResources().getString(R.string.like_banner_ad), AdSize.BANNER_HEIGHT_50);

        LinearLayout adContainer = findViewById(R.id.adView);
        adContainer.addView(adView);
        adView.loadAd();

        wallpapersList = findViewById(R.id.liked_wallpapers_list);
        // Two columns, scrolling vertically, in normal order.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(LikedWallpapersActivity.this, 2, RecyclerView.VERTICAL, false);
        wallpapersList.setLayoutManager(gridLayoutManager);

        wallpaperAdapter = new LikeWallpapersRecyclerAdapter(LikedWallpapersActivity.this, wallpaperData);
        wallpapersList.setAdapter(wallpaperAdapter);


        fetchData();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Runs after onCreate and on every return to this screen. Rebinding makes the adapter
        // re-read each row's like state from DBLikes, but the list itself is not reloaded.
        wallpaperAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onSupportNavigateUp()
    {
        // onBackPressed ends the activity through finish(), so the fade transition applies here
        // too.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void fetchData()
    {
        // Each row gives WallID as an int, which is stored as a String id, plus the Preview and
        // Large URLs.
        Cursor cursor = db.ReadData();
        if (cursor != null && cursor.getCount() > 0)
        {
            while (cursor.moveToNext())
            {
                WallpaperInfo wallpapers = new WallpaperInfo();
                wallpapers.setId(String.valueOf(cursor.getInt(cursor.getColumnIndex("WallID"))));
                wallpapers.setPreview_Url(cursor.getString(cursor.getColumnIndex("Preview")));
                wallpapers.setLarge_Url(cursor.getString(cursor.getColumnIndex("Large")));

                wallpaperData.add(wallpapers);
            }
            progress_bar.dismiss();
        }
        else
        {
            // Taken when the cursor is null or has zero rows; the empty message replaces the grid.
            noItemFound.setVisibility(View.VISIBLE);
            wallpapersList.setVisibility(View.INVISIBLE);
            progress_bar.dismiss();
        }
        // The cursor is closed on both branches once its rows have been copied.
        if (cursor != null) cursor.close();
    }

    private void setProgressDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(LikedWallpapersActivity.this);
        builder.setView(R.layout.progress_bar_layout);
        builder.setCancelable(false);
        progress_bar = builder.create();
        // A transparent window leaves only the spinner layout visible.
        progress_bar.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }

    @Override
    public void finish()
    {
        super.finish();
        // Every exit that calls finish fades instead of using the default transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
