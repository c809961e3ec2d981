/*
 * Shows one tab of wallpapers. It asks a WallpaperViewModel for the tab's list, pairs the
 * wallpapers two per WallpaperRowInfo row, and hands the adapter eight rows at a time as the user
 * scrolls to the bottom. totalWallpaperItems holds every row, while selectedWallpaperItems and
 * nativeAdsPortrait are shared with the adapter and grow page by page. The tab name passes from
 * onDestroyView, onCreate or the saved bundle into savedState, and onCreateView reads it from
 * there before fetching. Native and interstitial ads are requested only when AppUtils.isShowAds is
 * set.
 */
package com.welnovan.ronaldowallpapers.views.fragments

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.welnovan.ronaldowallpapers.R
import com.welnovan.ronaldowallpapers.adapters.recycleradapters.TabsWallpaperRecyclerAdapter
import com.welnovan.ronaldowallpapers.api.WallpaperRetrofitService
import com.welnovan.ronaldowallpapers.databinding.FragmentTabBinding
import com.welnovan.ronaldowallpapers.databinding.NativeAdLayoutBinding
import com.welnovan.ronaldowallpapers.models.WallpaperInfo
import com.welnovan.ronaldowallpapers.models.WallpaperRowInfo
import com.welnovan.ronaldowallpapers.repository.WallpaperRepository
import com.welnovan.ronaldowallpapers.services.MainActivityInterstitialAd
import com.welnovan.ronaldowallpapers.utils.AppUtils
import com.welnovan.ronaldowallpapers.viewmodels.WallpaperViewModel
import com.welnovan.ronaldowallpapers.viewmodels.WallpaperViewModelFactory

@Suppress("DEPRECATION")
class TabsFragment : Fragment {

    private lateinit var viewModel: WallpaperViewModel
    private lateinit var binding: FragmentTabBinding
    private lateinit var wallpaperRecyclerAdapter: TabsWallpaperRecyclerAdapter
    /**
     * Replaced by the list the view model delivers. Its items get their position field written by
     * arrangeRecyclerItems.
     */
    private var wallpapersDataList = ArrayList<WallpaperInfo>()
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Every row built from the current data, whether or not it is shown yet.
     */
    private val totalWallpaperItems = ArrayList<WallpaperRowInfo>()
    /**
     * Rows the adapter currently renders. The adapter holds this same list, so appending here and
     * calling notifyDataSetChanged shows the new rows.
     */
    private val selectedWallpaperItems = ArrayList<WallpaperRowInfo>()
    /**
     * Last page added to selectedWallpaperItems. Page n covers rows (n-1)*8 until n*8.
     */
    private var postPageNo = 1
    private var activityContext: Context? = null
    private lateinit var tabName: String
    /**
     * Set once data arrives and cleared on null data. It outlives the view, so a rebuilt view
     * skips the fetch, and it also gates the error toast and the refresh in onStart.
     */
    private var isFetched = false
    private var retrofitService: WallpaperRetrofitService? = null
    /**
     * Carries the tab-name bundle from a restore or from onDestroyView to the next onCreateView,
     * which then clears it.
     */
    private var savedState: Bundle? = null

    private var nativeAdLoader: MaxNativeAdLoader? = null
    private var nativeAdView: MaxNativeAdView? = null
    /**
     * Set when a native ad fails to load, so the next added page requests another one.
     */
    private var adFailed = false
    private var interstitialAd : MaxInterstitialAd? = null

    /**
     * One entry per page added after the first. An entry is null when no native ad had loaded by
     * then.
     */
    private val nativeAdsPortrait = ArrayList<MaxNativeAdView?>()

    private lateinit var nativeAdLayoutBinding: NativeAdLayoutBinding

    /**
     * Used when the fragment is recreated. tabName then comes from the saved bundle and
     * activityContext from requireContext.
     */
    constructor()

    constructor(activityContext : Context, tabName: String) : super() {
        this.activityContext = activityContext
        this.tabName = tabName
    }

    /**
     * Reads the lateinit tabName, so calling it before tabName is assigned throws.
     */
    private fun saveState(): Bundle {
        return Bundle().apply {
            putCharSequence("tabName", tabName)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Prefers savedState, which holds the name whenever the view is gone or not yet built, and
        // otherwise packs the current tabName.
        outState.putBundle("tabNameB", savedState ?: saveState())
    }

    // A fragment restored through the no-arg constructor keeps the restored bundle from here, so a
    // save that comes before its view is created passes it on.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedState == null) savedState = savedInstanceState?.getBundle("tabNameB")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentTabBinding.inflate(inflater, container, false)

        // A fragment built with the no-arg constructor has no stored context until here.
        if (activityContext == null) activityContext = requireContext()

        // Initializing Retrofit service
        retrofitService = WallpaperRetrofitService.getInstance(activityContext!!)

        // Only used when neither onCreate nor onDestroyView already supplied a bundle.
        savedInstanceState?.let {
            if (savedState == null) savedState = savedInstanceState.getBundle("tabNameB")
        }
        savedState?.let {
            // The string template turns the CharSequence into a String. A missing key would yield
            // the text "null".
            tabName = "${it.getCharSequence("tabName")}"
        }

        // Cleared so later saves pack the current tabName instead of a stale bundle.
        savedState = null

//         Initializing View-Model
        viewModel = ViewModelProvider(this, WallpaperViewModelFactory(WallpaperRepository(retrofitService!!))).get(WallpaperViewModel::class.java)


        // Loading the native ad on view creation
        if (AppUtils.isShowAds) {
            loadNativeAd()
        }

//         fetching wallpapers from the  view-model
        linearLayoutManager = LinearLayoutManager(context)
        binding.wallpapersList.layoutManager = linearLayoutManager
        viewModel.wallpapersData.observe(viewLifecycleOwner, Observer {
            binding.failedToLoad.visibility = View.GONE
            // All paging state is reset before rebuilding. A reload or a redelivered value would
            // otherwise append its rows after the old ones.
            totalWallpaperItems.clear()
            selectedWallpaperItems.clear()
            // The rebuilt list starts again at its first page.
            postPageNo = 1

            nativeAdsPortrait.clear()            // Clearing list of native ads views

            isFetched = true
            if (it != null) {
                // The cast requires the delivered list to be an ArrayList.
                wallpapersDataList = it as ArrayList<WallpaperInfo>
                // The adapter receives the shared row and ad lists by reference, not copies of
                // them.
                wallpaperRecyclerAdapter = TabsWallpaperRecyclerAdapter(requireContext(), wallpapersDataList, selectedWallpaperItems, nativeAdsPortrait)       // Passing Native Ad View in recycler list
                binding.wallpapersList.adapter = wallpaperRecyclerAdapter
                arrangeRecyclerItems()
            } else {
                // A null list counts as a failed fetch and shows the reload panel.
                isFetched = false

                binding.progressBarLayout.visibility = View.GONE
                binding.failedToLoad.visibility = View.VISIBLE
            }
        })

        viewModel.errorMessage.observe(viewLifecycleOwner, Observer {
            // Errors are ignored once data has been shown, so a failed reload keeps the visible
            // list.
            if (!isFetched) {
                isFetched = false

                binding.progressBarLayout.visibility = View.GONE
                binding.failedToLoad.visibility = View.VISIBLE

                Toast.makeText(activityContext!!, "Check your internet connection.", Toast.LENGTH_SHORT).show()
            }
        })

        // Only the first view creation fetches. Later views rely on the observer receiving the
        // stored value.
        if (!isFetched)
            viewModel.getWallpapers(tabName)

        // Reload button
        binding.reloadBtn.setOnClickListener {
            binding.failedToLoad.visibility = View.GONE
            binding.progressBarLayout.visibility = View.VISIBLE

            viewModel.getWallpapers(tabName)
        }

        // loads more items on scroll down
        binding.wallpapersList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Runs only when the list cannot scroll further down and the scroll has come to rest.
            // A fling that ends at the bottom therefore adds one page.
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (!recyclerView.canScrollVertically(1)) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (totalWallpaperItems.size > selectedWallpaperItems.size) {
                            // Pages are 8 rows and page 1 is loaded in arrangeRecyclerItems. With
                            // 21 rows, page 2 adds rows 8-15, page 3 adds the remaining 16-20, and
                            // after that the size check above stops further loading.
                            postPageNo++

                            if (postPageNo * 8 <= totalWallpaperItems.size) {
                                // Full page: every index from (postPageNo-1)*8 to postPageNo*8
                                // exists in totalWallpaperItems.
                                for (i in (postPageNo - 1) * 8 until postPageNo * 8)
                                    selectedWallpaperItems.add(totalWallpaperItems[i])

                                // Passing native ad layout in recycler
                                nativeAdsPortrait.add(nativeAdView)

                                wallpaperRecyclerAdapter.notifyDataSetChanged()

                                // Loading and Displaying All ads
                                if (AppUtils.isShowAds) {
                                    if (nativeAdView != null || adFailed) {  // if ad has been used or failed to load, then reload new ad
                                        // The ad just placed must not be reused, so it is dropped
                                        // and a fresh one is requested.
                                        adFailed = false
                                        nativeAdView = null
                                        loadNativeAd()
                                    }
                                    // The interstitial is shown only when checkInstance() returns
                                    // false, the ad reports isReady, and
                                    // AppUtils.isAdDisplayReached allows it.
                                    if (!MainActivityInterstitialAd.checkInstance()) {
                                        interstitialAd = MainActivityInterstitialAd.getInstance(activityContext!!).interstitialAd
                                        if (interstitialAd != null && interstitialAd!!.isReady && AppUtils.isAdDisplayReached(activityContext!!)) {
                                            interstitialAd?.showAd()
                                        }
                                    }
                                }

                            } else if ((postPageNo - 1) * 8 < totalWallpaperItems.size) {

                                // Last, partial page: copies the rows from (postPageNo-1)*8 to the
                                // end.
                                for (i in (postPageNo - 1) * 8 until totalWallpaperItems.size)
                                    selectedWallpaperItems.add(totalWallpaperItems[i])

                                nativeAdsPortrait.add(nativeAdView)

                                wallpaperRecyclerAdapter.notifyDataSetChanged()
                            }
                        }
                    }
                }
            }
        })
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Keeps the tab name while the fragment sits without a view, for onSaveInstanceState and
        // the next onCreateView.
        savedState = saveState()
    }

    /**
     * Inflates a fresh ad layout and maps its child ids to the binder roles, so the SDK fills
     * those views when an ad loads. Each call overwrites nativeAdLayoutBinding.
     */
    private fun createNativeAdView(): MaxNativeAdView {
        nativeAdLayoutBinding = NativeAdLayoutBinding.inflate(layoutInflater)
        val adView = nativeAdLayoutBinding.root
        val binder: MaxNativeAdViewBinder = MaxNativeAdViewBinder.Builder(adView)
            .setTitleTextViewId(nativeAdLayoutBinding.nativeAdTitle.id)
            .setBodyTextViewId(nativeAdLayoutBinding.nativeAdText.id)
            .setAdvertiserTextViewId(nativeAdLayoutBinding.nativeSponsoredTextView.id)
            .setIconImageViewId(nativeAdLayoutBinding.nativeAdIconImage.id)
            .setMediaContentViewGroupId(nativeAdLayoutBinding.nativeAdMainImage.id)
            .setOptionsContentViewGroupId(nativeAdLayoutBinding.nativeAdPrivacyInformationIconImage.id)
            .setCallToActionButtonId(nativeAdLayoutBinding.adCallToAction.id)
            .build()
        // The cast gives null when the fragment has no context.
        return MaxNativeAdView(binder, context as Activity?)
    }

    private fun loadNativeAd() {
        // A new loader replaces the previous one on each call. Its callback stores the view, which
        // is used at the next page added.
        nativeAdLoader = MaxNativeAdLoader(resources.getString(R.string.main_native_ad), activityContext!!)
        nativeAdLoader?.setNativeAdListener(object : MaxNativeAdListener() {
            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                // Save ad for display in the list
                this@TabsFragment.nativeAdView = nativeAdView
            }

            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                // Reloaded on the next page load
                adFailed = true
            }

            override fun onNativeAdClicked(ad: MaxAd) {
                // Optional click callback
            }
        })
        nativeAdLoader?.loadAd(createNativeAdView())
    }



    override fun onStart() {
        super.onStart()
        // Redraws the existing rows when the fragment becomes visible again, but only after data
        // has arrived.
        if (isFetched) wallpaperRecyclerAdapter.notifyDataSetChanged()
    }

    // Arranges recycler items and sets it in adapter
    private fun arrangeRecyclerItems() {
        // rowDimension is the exclusive end index of the current pair. With 5 wallpapers the loop
        // builds rows (0,1), (2,3) and (4) and leaves wallpaper2 unset in the last row; each
        // wallpaper's position becomes its index as text, "0" to "4".
        var rowDimension = 2
        var indexListPointer = 0

        while (indexListPointer < wallpapersDataList.size) {
            val wallpapersRow = WallpaperRowInfo()

            // Only two indices are ever visited, the first slot and the second slot of the pair.
            for (index in indexListPointer until rowDimension) {
                if (index < wallpapersDataList.size) {

                    if (index == indexListPointer) {
                        val wallpaperInfo = wallpapersDataList[index]
                        wallpaperInfo.position = index.toString()
                        wallpapersRow.wallpaper1 = wallpaperInfo

                    } else if (index == indexListPointer + 1) {
                        val wallpaperInfo = wallpapersDataList[index]
                        wallpaperInfo.position = index.toString()
                        wallpapersRow.wallpaper2 = wallpaperInfo
                    }
                }
            }
            indexListPointer = rowDimension
            rowDimension += 2
            totalWallpaperItems.add(wallpapersRow)
        }

        // Loading first eight rows in list
        for (i in 0 until minOf(8, totalWallpaperItems.size))
            selectedWallpaperItems.add(totalWallpaperItems[i])

        wallpaperRecyclerAdapter.notifyDataSetChanged()
        // Hides the spinner that covers the list until the first page is ready.
        binding.progressBarLayout.visibility = View.GONE
    }
}
