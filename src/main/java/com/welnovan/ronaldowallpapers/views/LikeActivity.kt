/*
 * Shows the user's favourited wallpapers, read from a local SQLite likes table, in a two-column
 * grid. onCreate sets up the ad and opens SqliteLikesDb, then configures the toolbar and attaches
 * the adapter to the data list. fetchData then copies every cursor row into a WallpaperInfo in
 * that list. onStart redraws the grid each time the screen becomes visible. finish fades the
 * screen out on exit.
 */
package com.welnovan.ronaldowallpapers.views

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.ads.MaxAdView
import com.welnovan.ronaldowallpapers.R
import com.welnovan.ronaldowallpapers.adapters.recycleradapters.LikeWallpapersRecyclerAdapter
import com.welnovan.ronaldowallpapers.dao.SqliteLikesDb
import com.welnovan.ronaldowallpapers.databinding.ActivityLikedWallpapersBinding
import com.welnovan.ronaldowallpapers.models.WallpaperInfo
import com.welnovan.ronaldowallpapers.utils.AppUtils

class LikeActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLikedWallpapersBinding
    /**
     * Created in onCreate before fetchData, which reads the likes table through it; it is null
     * until then.
     */
    private var db: SqliteLikesDb? = null
    private var wallpaperAdapter: LikeWallpapersRecyclerAdapter? = null
    /**
     * The adapter holds this list by reference, so rows added in fetchData show up without passing
     * a new list.
     */
    private val data: ArrayList<WallpaperInfo> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = ActivityLikedWallpapersBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // When ads are off, the banner container is set to GONE so it takes no space.
        if (AppUtils.isShowAds) {

            loadAd()

        } else {

            binding.adViewLayout.visibility = View.GONE

        }

        db = SqliteLikesDb(this)

        binding.likeWallpaperAppBar.mainAppBar.setTitleTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.color_primary
            )
        )
        setSupportActionBar(binding.likeWallpaperAppBar.mainAppBar)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.back_arrow_activity)
        supportActionBar?.title = "Favourites"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Hidden by default; fetchData shows it when the cursor is null or has no rows.
        binding.noItemFound.visibility = View.INVISIBLE

        val layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        binding.likedWallpapersList.layoutManager = layoutManager
        // Besides the shared data list, the adapter also receives this activity as its context.
        wallpaperAdapter =
            LikeWallpapersRecyclerAdapter(this, data)
        binding.likedWallpapersList.adapter = wallpaperAdapter
        fetchData()
    }

    private fun loadAd() {
        try {
            val adView = MaxAdView(
                this.resources.getString(R.string.like_banner_ad),
                this
            )

            val height = resources.getDimensionPixelSize(R.dimen.banner_height)

            adView.layoutParams =
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height)


            adView.setBackgroundColor(Color.TRANSPARENT)


            binding.adView.addView(adView)
            adView.loadAd()
        } catch (_: Exception) {
        }
    }

    /**
     * Re-renders whatever data currently holds. The database is not queried again, so rows liked
     * elsewhere appear only after the activity is recreated.
     */
    override fun onStart() {
        super.onStart()
        wallpaperAdapter?.notifyDataSetChanged()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * Reads the likes table once. The null and count checks send a missing or empty result to the
     * empty-state view instead of the grid.
     */
    private fun fetchData() {
        val cursor = db?.ReadData();
        if (cursor != null && cursor.count > 0) {
            // A fresh cursor sits before the first row, so moveToNext visits each row exactly
            // once, starting with the first.
            while (cursor.moveToNext()) {
                val wallpapersInfo = WallpaperInfo()
                // WallID is read as an int and stored as its decimal string; for example, 42
                // becomes "42".
                wallpapersInfo.Id = (
                    cursor.getInt(
                        cursor
                            .getColumnIndex(
                                "WallID"
                            )
                    ).toString()
                )
                wallpapersInfo.Preview_Url = (
                    cursor.getString(
                        cursor
                            .getColumnIndex(
                                "Preview"
                            )
                    )
                )
                wallpapersInfo.Large_Url = (
                    cursor.getString(
                        cursor
                            .getColumnIndex(
                                "Large"
                            )
                    )
                )
                // No notifyDataSetChanged is needed here: fetchData runs inside onCreate, and
                // onStart, which always follows onCreate, notifies the adapter.
                data.add(wallpapersInfo)
            }
        } else {
            binding.noItemFound.visibility = View.VISIBLE
            binding.likedWallpapersList.visibility = View.INVISIBLE
        }
        // Runs on both branches, and ?. skips the close when the database returned no cursor.
        cursor?.close()
    }

    override fun finish() {
        super.finish()
        // The newer overrideActivityTransition runs only when SDK_INT is exactly API 34; all other
        // levels use the deprecated overridePendingTransition with the same fade animations.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
            overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_CLOSE,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
        else @Suppress("DEPRECATION")
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
    }
}
