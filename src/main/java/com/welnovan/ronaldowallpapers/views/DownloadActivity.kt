/*
 * Lists the image files saved in the app's private imageDir folder as a two-column grid, with an
 * optional banner ad and a back arrow. onCreate inflates the binding, decides on the ad, sets up
 * the toolbar and attaches the adapter to the data list, and only then calls fetchData. fetchData
 * fills that same list and notifies the adapter. The adapter receives bare file names, not paths.
 * finish applies a fade transition whenever the screen closes.
 */
package com.welnovan.ronaldowallpapers.views

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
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
import com.welnovan.ronaldowallpapers.adapters.recycleradapters.DownloadWallpapersRecyclerAdapter
import com.welnovan.ronaldowallpapers.databinding.ActivityDownloadBinding
import com.welnovan.ronaldowallpapers.utils.AppUtils

class DownloadActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDownloadBinding
    private var downloadWallpapersRecyclerAdapter: DownloadWallpapersRecyclerAdapter? = null
    /**
     * Holds file names only and is handed to the adapter by reference, so the additions made in
     * fetchData appear after notifyDataSetChanged.
     */
    private val data: ArrayList<String> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        binding = ActivityDownloadBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // When ads are off, the container is set to GONE so it takes no space in the layout.
        if (AppUtils.isShowAds) {

            loadAd()

        } else {

            binding.adViewLayout.visibility = View.GONE

        }

        // Starts hidden; fetchData reveals it when the folder is missing or holds no matching
        // images.
        binding.noItemFound.visibility = View.INVISIBLE

        binding.downloadWallpaperAppBar.mainAppBar.setTitleTextColor(
            ContextCompat.getColor(
                applicationContext,
                R.color.color_primary
            )
        )

        setSupportActionBar(binding.downloadWallpaperAppBar.mainAppBar)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.back_arrow_activity)
        supportActionBar?.title = "Downloads"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // The adapter must exist and be attached before fetchData runs, because fetchData notifies
        // it after filling data.
        downloadWallpapersRecyclerAdapter = DownloadWallpapersRecyclerAdapter(data)
        val layoutManager = GridLayoutManager(this, 2, RecyclerView.VERTICAL, false)
        binding.downloadWallpapersList.layoutManager = layoutManager
        binding.downloadWallpapersList.adapter = downloadWallpapersRecyclerAdapter
        fetchData()
    }

    /**
     * Builds a full-width banner of banner_height pixels, adds it to the ad container and starts
     * loading. Any exception is swallowed, so an ad setup error leaves the screen without a banner
     * instead of ending onCreate.
     */
    private fun loadAd() {
        try {
            val adView = MaxAdView(
                this.resources.getString(R.string.download_banner_ad),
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

    private fun fetchData() {

        val cw = ContextWrapper(this)
        // getDir returns the private folder, stored on disk with an app_ prefix, and creates it
        // when needed.
        val directory = cw.getDir("imageDir", Context.MODE_PRIVATE)

        if (directory.exists()) {

            // Matches by extension only and case-sensitively. For example, "a.jpg" is listed but
            // "a.JPG" and "a.webp" are not.
            val images =
                directory.listFiles { _, fileName ->
                    fileName.endsWith(".jpg") || fileName.endsWith(".jpeg")
                            || fileName.endsWith(".png")
                }

            // An empty folder swaps the grid for the empty-state view, and the loop below then
            // adds nothing.
            if (images.isEmpty()) {
                binding.noItemFound.visibility = View.VISIBLE
                binding.downloadWallpapersList.visibility = View.INVISIBLE
            }

            for (i in images!!.indices) {
                data.add(images[i].name)
            }

            // Reverses the listing order. For example, a listing of [a.jpg, b.png] reaches the
            // adapter as [b.png, a.jpg].
            data.reverse()
            downloadWallpapersRecyclerAdapter?.notifyDataSetChanged()

        } else {
            binding.noItemFound.visibility = View.VISIBLE
            binding.downloadWallpapersList.visibility = View.INVISIBLE
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun finish() {
        super.finish()
        // overrideActivityTransition is used only when SDK_INT equals API 34 exactly; every other
        // level takes the deprecated overridePendingTransition.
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
