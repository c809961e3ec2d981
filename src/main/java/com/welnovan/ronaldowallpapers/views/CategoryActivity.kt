/*
 * Shows one category's wallpapers in a vertical list, fetched through a view model, and reveals
 * them eight rows at a time as the user reaches the bottom, with optional banner, native and
 * interstitial ads. onCreate restores the category id and name from a saved bundle or the
 * launching intent, registers observers on wallpapersData and errorMessage, and then requests the
 * category. When a list arrives, arrangeRecyclerItems pairs wallpapers into two-item rows in
 * totalWallpaperItems and copies the first page into selectedWallpaperItems, which is passed to
 * the adapter together with nativeAdsPortrait. The scroll listener appends each later page plus
 * the latest native ad view, then calls notifyDataSetChanged and starts another native ad load.
 */
package com.welnovan.ronaldowallpapers.views

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.welnovan.ronaldowallpapers.R
import com.welnovan.ronaldowallpapers.adapters.recycleradapters.TabsWallpaperRecyclerAdapter
import com.welnovan.ronaldowallpapers.api.WallpaperRetrofitService
import com.welnovan.ronaldowallpapers.databinding.ActivityCategoryBinding
import com.welnovan.ronaldowallpapers.databinding.NativeAdLayoutBinding
import com.welnovan.ronaldowallpapers.models.WallpaperInfo
import com.welnovan.ronaldowallpapers.models.WallpaperRowInfo
import com.welnovan.ronaldowallpapers.repository.WallpaperRepository
import com.welnovan.ronaldowallpapers.services.CategoryActivityInterstitialAd.Companion.checkInstance
import com.welnovan.ronaldowallpapers.services.CategoryActivityInterstitialAd.Companion.getInstance
import com.welnovan.ronaldowallpapers.utils.AppUtils.Companion.adDefaultDelay
import com.welnovan.ronaldowallpapers.utils.AppUtils.Companion.isAdDisplayReached
import com.welnovan.ronaldowallpapers.utils.AppUtils.Companion.isShowAds
import com.welnovan.ronaldowallpapers.viewmodels.WallpaperViewModel
import com.welnovan.ronaldowallpapers.viewmodels.WallpaperViewModelFactory

class CategoryActivity : AppCompatActivity() {

    private lateinit var binding : ActivityCategoryBinding
    private lateinit var viewModel: WallpaperViewModel
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var wallpaperRecyclerAdapter: TabsWallpaperRecyclerAdapter
    /**
     * Replaced by each non-null response; arrangeRecyclerItems reads it to build the rows.
     */
    private var wallpapersDataList = ArrayList<WallpaperInfo>()
    /**
     * Every two-wallpaper row built from the current response; cleared before each rebuild.
     */
    private val totalWallpaperItems = ArrayList<WallpaperRowInfo>()
    /**
     * Rows the adapter currently displays; grows by up to 8 rows per page taken from
     * totalWallpaperItems.
     */
    private val selectedWallpaperItems = ArrayList<WallpaperRowInfo>()
    /**
     * Page counter for the scroll listener; page n covers rows (n-1)*8 until n*8.
     */
    private var postPageNo: Int = 1
    private lateinit var id: String
    private lateinit var name : String
    private var retrofitService: WallpaperRetrofitService? = null
    /**
     * True once wallpapersData has delivered a non-null list; it suppresses the error UI and
     * guards onStart, because wallpaperRecyclerAdapter is only assigned at that point.
     */
    private var isFetched = false
    /**
     * Holds the bundle read back from instance state until onCreate copies name and id out of it.
     */
    private var savedState : Bundle? = null
    /**
     * Gets one entry for each page after the first; an entry is null when no native ad had loaded
     * by then.
     */
    private val nativeAdsPortrait: ArrayList<MaxNativeAdView?> = ArrayList()
    private var nativeAdLoader: MaxNativeAdLoader? = null
    /**
     * Latest view delivered by the native ad loader; null until onNativeAdLoaded runs, and reset
     * after it is handed to a page.
     */
    private var nativeAdView: MaxNativeAdView? = null
    /**
     * Lets the next page start a fresh native ad load after a failure, even though nativeAdView is
     * still null.
     */
    private var adFailed = false
    private lateinit var nativeAdLayoutBinding: NativeAdLayoutBinding

    /**
     * Packs the current name and id so onCreate can restore them after recreation; both lateinit
     * fields must already be set.
     */
    private fun saveState() : Bundle {
        val bundle = Bundle()
        bundle.putCharSequence("name",name)
        bundle.putCharSequence("id",id)
        return bundle
    }

    /**
     * A pending savedState is written if onCreate has not consumed it; otherwise a fresh bundle is
     * built from the fields, always under "categoryItems".
     */
    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle("categoryItems",savedState ?: saveState())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCategoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Reads the same "categoryItems" key that onSaveInstanceState writes.
        if (savedInstanceState != null && savedState == null) {
            savedState = savedInstanceState.getBundle("categoryItems")
        }

        // Restored values take precedence over intent extras; a missing value becomes the text
        // "null" through toString instead of throwing.
        savedState?.let {
            name = it.getCharSequence("name").toString()
            id = it.getCharSequence("id").toString()
        } ?: kotlin.run {
            id = intent.getStringExtra("id").toString()
            name = intent.getStringExtra("name").toString()
        }

        // Cleared so onSaveInstanceState builds a fresh bundle from the current fields.
        savedState = null
        binding.appBar.mainAppBar.setTitleTextColor(ContextCompat.getColor(applicationContext,
            R.color.color_primary))
        setSupportActionBar(binding.appBar.mainAppBar)
        supportActionBar?.apply {
            setHomeAsUpIndicator(R.drawable.back_arrow_activity)
            title = name
            setDisplayHomeAsUpEnabled (true)
            setDisplayShowHomeEnabled (true)
        }

        binding.likeBtn.setOnClickListener {
            val intent = Intent(this,LikeActivity::class.java)
            startActivity(intent)
            // overrideActivityTransition is used only when the SDK level is exactly
            // UPSIDE_DOWN_CAKE; every other level takes the overridePendingTransition branch.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                overrideActivityTransition(
                    Activity.OVERRIDE_TRANSITION_OPEN,
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
            }else {
                @Suppress("DEPRECATION")
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out)
            }
        }
        // With ads off, the banner container is hidden and no native ad is requested, so
        // nativeAdView stays null and each later page adds a null entry.
        if (isShowAds) {
            loadAd()
            loadNativeAd()
        // When checkInstance() is true, the interstitial load is delayed by adDefaultDelay.
        // Otherwise a held ad is shown only if it is ready and isAdDisplayReached allows it.
        if (checkInstance()) {
            Handler(Looper.getMainLooper()).postDelayed({
                getInstance(this).loadInterstitialAd()
            },adDefaultDelay)
        }
        else {
            val interstitialAd = getInstance(this).interstitialAd
            if (interstitialAd != null) {
                if (interstitialAd.isReady && isAdDisplayReached(this)) {
                    interstitialAd.showAd()
                }
            }
        }
        }
        else { binding.adViewLayout.visibility = View.GONE }
        // The repository wraps the shared Retrofit service, and the factory passes that repository
        // into the view model.
        retrofitService = WallpaperRetrofitService.getInstance(this)
        val mainRepository = WallpaperRepository(retrofitService!!)
        viewModel = ViewModelProvider(this, WallpaperViewModelFactory(mainRepository))[WallpaperViewModel::class.java]
        linearLayoutManager = LinearLayoutManager(this)
        binding.wallpapersList.layoutManager = linearLayoutManager
        // Each emission rebuilds the list from scratch: all three lists are cleared and a new
        // adapter is attached before the rows are arranged.
        viewModel.wallpapersData.observe(this) {
            binding.failedToLoad.visibility = View.GONE
            totalWallpaperItems.clear()
            selectedWallpaperItems.clear()
            nativeAdsPortrait.clear()
            isFetched = true
            it?.let {
                wallpapersDataList = it as ArrayList<WallpaperInfo>
                wallpaperRecyclerAdapter = TabsWallpaperRecyclerAdapter(
                    this,
                    wallpapersDataList,
                    selectedWallpaperItems,
                    nativeAdsPortrait
                )
                binding.wallpapersList.adapter = wallpaperRecyclerAdapter
                arrangeRecyclerItems()
            } ?: run {
                isFetched = false
                binding.progressBarLayout.visibility = View.GONE
                binding.failedToLoad.visibility = View.VISIBLE
            }
        }
        // Errors only surface while no list has been delivered; once isFetched is true, later
        // messages are ignored.
        viewModel.errorMessage.observe(this) {
            if(!isFetched) {
                isFetched = false
                binding.progressBarLayout.visibility = View.GONE
                binding.failedToLoad.visibility = View.VISIBLE
                Toast.makeText(this, "Check your internet connection.", Toast.LENGTH_SHORT).show()
            }
        }

        if(!isFetched) {
            viewModel.getCategoryWallpapers(id)
        }
        // Retry shows the progress bar again and repeats the request; the result returns through
        // the same two observers.
        binding.reloadBtn.setOnClickListener {
            binding.failedToLoad.visibility = View.GONE
            binding.progressBarLayout.visibility = View.VISIBLE
            viewModel.getCategoryWallpapers(id)
        }
        // Shows the next page of 8 rows once the list is scrolled to the bottom
        binding.wallpapersList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // canScrollVertically(1) is false only at the bottom, and requiring
                // SCROLL_STATE_IDLE makes a page load once per stop instead of on every scroll
                // frame.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Once all rows are shown, further scrolls to the bottom add nothing.
                    if (totalWallpaperItems.size > selectedWallpaperItems.size) {
                        postPageNo += 1
                        // Example with 20 rows: page 2 adds rows 8 to 15 because 16 <= 20; page 3
                        // gives 24 > 20, so the else branch adds rows 16 to 19.
                        if ((postPageNo * 8) <= totalWallpaperItems.size) {
                            for (i in ((postPageNo - 1) * 8) until (postPageNo * 8)) {
                                selectedWallpaperItems.add(totalWallpaperItems[i])
                            }
                            // Stores the current native ad view for this page before the reset
                            // below, so each loaded ad view is used for one page.
                            nativeAdsPortrait.add(nativeAdView)
                            wallpaperRecyclerAdapter.notifyDataSetChanged()
                            if (isShowAds) {
                                // A new load starts only when the previous load either produced a
                                // view or failed; while a load is still pending both are false, so
                                // no second loader is created.
                                if (nativeAdView != null || adFailed) {
                                    adFailed = false
                                    nativeAdView = null
                                    loadNativeAd()
                                }
                            if (!checkInstance()) {
                                val interstitialAd = getInstance(this@CategoryActivity).interstitialAd
                                if (interstitialAd != null) {
                                    if (interstitialAd.isReady && isAdDisplayReached(this@CategoryActivity)) {
                                        interstitialAd.showAd()
                                    }
                                }
                            }
                            }
                        } else {
                            // Adds the final partial page; the guard skips it when no rows remain
                            // past the previous page, and this branch starts no new ad load.
                            if (((postPageNo - 1) * 8) < totalWallpaperItems.size) {
                                for (i in ((postPageNo - 1) * 8) until totalWallpaperItems.size) {
                                    selectedWallpaperItems.add(totalWallpaperItems[i])
                                }
                                nativeAdsPortrait.add(nativeAdView)
                                wallpaperRecyclerAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        })

    }

    /**
     * Builds the banner in code at the banner_height dimension inside binding.adView; any
     * exception while doing so hides that container.
     */
    private fun loadAd() {
        try {
            val adView = MaxAdView(resources.getString(R.string.like_banner_ad), this)
            val heightPx = resources.getDimensionPixelSize(R.dimen.banner_height)

            adView.layoutParams =
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx)
            adView.setBackgroundColor(Color.TRANSPARENT)

            binding.adView.addView(adView)
            adView.loadAd()
        }catch (_: Exception) {binding.adView.visibility = View.GONE}

    }

    /**
     * Inflates a fresh layout on every call and maps its child view ids to the ad's title, body,
     * advertiser, icon, media, options and call-to-action slots; nativeAdLayoutBinding is
     * overwritten each time.
     */
    private fun createNativeAdView(): MaxNativeAdView {
        nativeAdLayoutBinding = NativeAdLayoutBinding.inflate(layoutInflater)
        val nativeAdViewWrapper = nativeAdLayoutBinding.root

        val binder: MaxNativeAdViewBinder = MaxNativeAdViewBinder.Builder(
            nativeAdViewWrapper
        )
            .setTitleTextViewId(nativeAdLayoutBinding.nativeAdTitle.id)
            .setBodyTextViewId(nativeAdLayoutBinding.nativeAdText.id)
            .setAdvertiserTextViewId(nativeAdLayoutBinding.nativeSponsoredTextView.id)
            .setIconImageViewId(nativeAdLayoutBinding.nativeAdIconImage.id)
            .setMediaContentViewGroupId(nativeAdLayoutBinding.nativeAdMainImage.id)
            .setOptionsContentViewGroupId(nativeAdLayoutBinding.nativeAdPrivacyInformationIconImage.id)
            .setCallToActionButtonId(nativeAdLayoutBinding.adCallToAction.id)
            .build()
        return MaxNativeAdView(
            binder,
            this
        )
    }
    /**
     * Each call replaces nativeAdLoader with a new loader; the result arrives later through the
     * listener, which sets nativeAdView or adFailed for the scroll listener to read on the next
     * page.
     */
    private fun loadNativeAd() {
        nativeAdLoader = MaxNativeAdLoader(resources.getString(R.string.main_native_ad), this)
        nativeAdLoader?.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                // Writes the activity's field rather than the callback parameter of the same name.
                this@CategoryActivity.nativeAdView = nativeAdView
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                adFailed = true
            }

            override fun onNativeAdClicked(ad: MaxAd) {}
        })
        nativeAdLoader?.loadAd(createNativeAdView())
    }

    /**
     * Redraws the list when the screen becomes visible again; the isFetched guard avoids touching
     * the lateinit adapter before data has arrived.
     */
    override fun onStart() {
        super.onStart()
        if (isFetched) {
            wallpaperRecyclerAdapter.notifyDataSetChanged()
        }
    }
    /**
     * Appends rows to totalWallpaperItems and shows the first page, relying on the observer having
     * cleared the lists first. Example: 5 wallpapers give rows (0,1), (2,3) and (4, empty), with
     * positions "0" to "4".
     */
    private fun arrangeRecyclerItems() {
        // Groups the wallpapers into rows of two
        val iMax = wallpapersDataList.size
        var i = 0
        while (i < iMax) {
            val wallpapersRow = WallpaperRowInfo()

            // j takes i and i+1; the j < iMax check leaves wallpaper2 unset when the last row has
            // only one wallpaper.
            for (j in i .. i + 1) {
                if (j < iMax) {
                    if (j == i ) {
                        val wallpaperInfo = wallpapersDataList[j]
                        // Stores the wallpaper's index in wallpapersDataList as a string.
                        wallpaperInfo.position = j.toString()
                        wallpapersRow.wallpaper1 = wallpaperInfo
                    } else if (j == i + 1) {
                        val wallpaperInfo = wallpapersDataList[j]
                        wallpaperInfo.position = j.toString()
                        wallpapersRow.wallpaper2 = wallpaperInfo
                    }
                }
            }
            totalWallpaperItems.add(wallpapersRow)
            i += 2
        }
        // The first page shows up to eight rows, or all of them if there are fewer; no native ad
        // entry is added for this page.
        for (i in 0 until minOf(8, totalWallpaperItems.size)) {
            selectedWallpaperItems.add(totalWallpaperItems[i])
        }
        wallpaperRecyclerAdapter.notifyDataSetChanged()
        binding.progressBarLayout.visibility = View.GONE
    }
    /**
     * Routes the toolbar up arrow through the same back handling as the system back button.
     */
    override fun onSupportNavigateUp(): Boolean {
        @Suppress("DEPRECATION")
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * The fade is applied after super.finish, with the same exact-level check used for the like
     * button.
     */
    override fun finish() {
        super.finish()
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            overrideActivityTransition(
                Activity.OVERRIDE_TRANSITION_CLOSE,
                android.R.anim.fade_in,
                android.R.anim.fade_out
            )
        }else {
            @Suppress("DEPRECATION")
            overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out)
        }
    }
}
