/*
 * Shows a pager of WallpaperInfo items from a given position, with a banner ad, interstitial ads
 * on page changes and a swipe hint shown until it finishes once. onCreate takes the list and
 * position from the "bundleWall" bundle of a saved instance when one exists, and otherwise from
 * the intent's "bundle" extra and "position". It then builds the adapter, jumps to the position
 * and, when ads are on, registers a page callback that may show the shared interstitial.
 * savedState is only held during onCreate, so onSaveInstanceState normally builds a fresh bundle
 * from the current fields.
 */
package com.welnovan.ronaldowallpapers.views

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.welnovan.ronaldowallpapers.R
import com.welnovan.ronaldowallpapers.adapters.viewpageradapters.SingleWallpaperViewPagerAdapter
import com.welnovan.ronaldowallpapers.databinding.ActivitySingleWallpaperViewerBinding
import com.welnovan.ronaldowallpapers.models.WallpaperInfo
import com.welnovan.ronaldowallpapers.services.ViewerActivityInterstitialAd
import com.welnovan.ronaldowallpapers.utils.AppUtils

class SingleWallpaperActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySingleWallpaperViewerBinding
    private lateinit var singleWallpaperViewPagerAdapter: SingleWallpaperViewPagerAdapter
    private var data: ArrayList<WallpaperInfo>? = null
    private var index: Int = 0
    /**
     * Counts finished left moves of the swipe hint, which stops once the count reaches 3.
     */
    private var swipeCount = 0
    /**
     * Holds the restored bundle only between the restore check and the reset below, so
     * onSaveInstanceState normally falls back to saveState().
     */
    private var savedState: Bundle? = null
    private var interstitialAd: MaxInterstitialAd? = null

    // Bundles the current data and position
    private fun saveState() = Bundle().apply {
        putSerializable("data", data)
        putInt("position", index)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nested under "bundleWall", the same key that onCreate reads back on recreation.
        outState.putBundle("bundleWall", savedState ?: saveState())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivitySingleWallpaperViewerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Handle state restoration
        if (savedInstanceState != null && savedState == null) {
            // The restore path applies whenever a saved instance exists, because a new instance
            // starts with savedState null.
            savedState = savedInstanceState.getBundle("bundleWall")
        } else {
            // Get bundle from intent
            val bundle = intent.getBundleExtra("bundle")
            
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // The intent must carry a "bundle" extra, or the non-null assertion throws.
                data = bundle!!.getSerializable("data", ArrayList::class.java) as ArrayList<WallpaperInfo>?
            } else {
                data = bundle!!.getSerializable("data") as ArrayList<WallpaperInfo>
            }
            
            // The position comes from the intent's top-level extras, not from the inner bundle.
            index = intent.getIntExtra("position", 0)
        }

        // Restore data if we have saved state
        savedState?.run {
            // This overwrites data and index from the saved bundle, and runs only on the restore
            // path because savedState is null otherwise.
            data = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getSerializable("data", ArrayList::class.java) as ArrayList<WallpaperInfo>?
            } else {
                getSerializable("data") as ArrayList<WallpaperInfo>
            }
            // getInt yields 0 if the key is missing.
            index = getInt("position")
        }
        // Cleared so that a later save records the current data and index rather than this old
        // bundle.
        savedState = null

        if (AppUtils.isShowAds) {
            loadAd()
            // When checkInstance() is true, loading is postponed by AppUtils.adDefaultDelay.
            // Otherwise the existing instance's ad is shown, but only if it is ready and
            // AppUtils.isAdDisplayReached agrees.
            if (ViewerActivityInterstitialAd.checkInstance()) {
                Handler(Looper.getMainLooper()).postDelayed({
                    ViewerActivityInterstitialAd.getInstance(this).loadInterstitialAd()
                }, AppUtils.adDefaultDelay)
            } else {
                interstitialAd = ViewerActivityInterstitialAd.getInstance(this).interstitialAd
                interstitialAd?.takeIf { it.isReady && AppUtils.isAdDisplayReached(this) }?.showAd()
            }
        }

        val sp = getSharedPreferences("Simple Wallpaper", Context.MODE_PRIVATE)
        // A missing key defaults to "New", so the hint appears until the stored value becomes
        // "Old".
        if (sp.getString("Swipe Animation", "New") == "New") {
            binding.swipeLayout.visibility = View.VISIBLE
            val moveLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.move_to_left)
            val moveRightAnimation = AnimationUtils.loadAnimation(this, R.anim.move_to_right)
            binding.swipeButton.startAnimation(moveLeftAnimation)
            // The two listeners chain the moves left, right, left, right, left. When the third
            // left move ends, swipeCount is 3 and the hint is hidden and marked done.
            moveLeftAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(p0: Animation?) {}
                override fun onAnimationStart(p0: Animation?) {}
                override fun onAnimationEnd(p0: Animation?) {
                    swipeCount += 1
                    if (swipeCount == 3) {
                        binding.swipeLayout.visibility = View.GONE
                        val editor = sp.edit()
                        editor.putString("Swipe Animation", "Old")
                        // Written asynchronously; later visits read "Old" and skip the hint.
                        editor.apply()
                    } else {
                        binding.swipeButton.startAnimation(moveRightAnimation)
                    }
                }
            })
            moveRightAnimation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(p0: Animation?) {}
                override fun onAnimationStart(p0: Animation?) {}
                override fun onAnimationEnd(p0: Animation?) {
                    binding.swipeButton.startAnimation(moveLeftAnimation)
                }
            })
        }

        // The non-null assertion throws if neither the saved bundle nor the intent supplied a
        // list.
        singleWallpaperViewPagerAdapter = SingleWallpaperViewPagerAdapter(this, this, data!!)
        binding.viewPager.apply {
            adapter = singleWallpaperViewPagerAdapter
            // Passing false jumps straight to the page without a smooth scroll through the pages
            // between.
            setCurrentItem(index, false)
        }

        if (AppUtils.isShowAds) {
            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // The first selection reports the start page, which equals index, so no ad
                    // shows and index becomes -1. From then on every selection counts as a swipe.
                    // Example: starting at page 5, the first callback at 5 sets index to -1, and a
                    // swipe to 6 compares 6 with -1 and may show the ad.
                    if (binding.viewPager.currentItem != index) {
                        interstitialAd = ViewerActivityInterstitialAd.getInstance(this@SingleWallpaperActivity).interstitialAd
                        interstitialAd?.takeIf { it.isReady && AppUtils.isAdDisplayReached(this@SingleWallpaperActivity) }?.showAd()
                    } else {
                        index = -1
                    }
                }
            })
        }
    }

    private fun loadAd() {
        // Runs only when the banner flag is on; any exception from building or loading the banner
        // is caught, so the screen still opens without it.
        if(AppUtils.isSingleWallpaperBannerAdEnable) {
            try {
                val adView = MaxAdView(resources.getString(R.string.download_banner_ad), this)
                // The height comes from a dimension resource, and the width fills the container.
                val heightInPixels: Int = resources.getDimensionPixelSize(R.dimen.banner_height)
                adView.layoutParams = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    heightInPixels
                )

                adView.setBackgroundColor(Color.TRANSPARENT)

                binding.adView.addView(adView)
                adView.loadAd()
            }catch (e: Exception){}
        }
    }

    @Suppress("DEPRECATION")
    override fun finish() {
        super.finish()
        // Only API 34 itself takes the newer call; every other level uses the deprecated one,
        // which is why the warning is suppressed.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(OVERRIDE_TRANSITION_CLOSE, android.R.anim.fade_in, android.R.anim.fade_out)
        } else {
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }
    }
}
