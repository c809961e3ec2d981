/*
 * Shows a looping preview of one live wallpaper video and, on request, downloads the full video
 * and hands it to the system live wallpaper picker. The preview and the full download each report
 * progress through a MutableLiveData<Int> that a coroutine fills and an observer on the view
 * lifecycle reads. Values from 0 to 100 move a progress bar, -1 marks a failure, and a final value
 * (100 for the preview, 101 for the full video) ends the observation. The set button goes through
 * showAd, which may show an interstitial and then calls downloadWallpaper. That either reuses a
 * file already in the private imageDir directory or downloads it, after which setWallpaper records
 * its path and doServiceTask clears the current wallpaper before opening the picker for
 * AutoWallpaperService.
 */
package com.welnovan.ronaldowallpapers.views.fragments

import android.app.WallpaperManager
import android.content.ActivityNotFoundException
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.welnovan.ronaldowallpapers.R
import com.welnovan.ronaldowallpapers.databinding.FragmentLiveWallpaperBinding
import com.welnovan.ronaldowallpapers.models.LiveWallpaperInfo
import com.welnovan.ronaldowallpapers.services.AutoWallpaperService
import com.welnovan.ronaldowallpapers.services.MainActivityInterstitialAd
import com.welnovan.ronaldowallpapers.services.SetWallpaperManager
import com.welnovan.ronaldowallpapers.services.VideoCacheManager
import com.welnovan.ronaldowallpapers.services.VideoDownloadManager
import com.welnovan.ronaldowallpapers.utils.AppUtils

import java.io.File

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

/**
 * The system recreates the fragment through the no-arg constructor, so activityContext and data
 * start unset and are filled in onCreateView from requireContext() and the restored bundle.
 */
class LiveWallpaperFragment() : Fragment() {
    private var activityContext: Context? = null
    private lateinit var binding: FragmentLiveWallpaperBinding
    private var savedState: Bundle? = null
    private lateinit var videoCacheManager: VideoCacheManager
    private lateinit var videoDownloadManager: VideoDownloadManager
    private lateinit var dialog: AlertDialog
    private lateinit var progressBar: ProgressBar
    private lateinit var progressPercentage: TextView
    private lateinit var cancelDownload: TextView
    /**
     * Progress of the preview download. It is a var because loadPreviewWallpaper replaces it with
     * the LiveData that enqueueVideoForCaching returns.
     */
    private var previewVideoProgressLiveData: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * Progress of the full-size download: 101 means the file is complete and -1 means failure, as
     * the observer in downloadWallpaper reads it.
     */
    private val largeVideoProgressLiveData: MutableLiveData<Int> = MutableLiveData(0)
    /**
     * Result of clearing the current wallpaper, as read in doServiceTask: -1 is the idle value it
     * is reset to, 1 means cleared and 0 means an error.
     */
    val clearWallpaperListener: MutableLiveData<Int> = MutableLiveData(-1)
    /**
     * Set either by the two-argument constructor or, after recreation, from the saved bundle in
     * onCreateView; reading it before either has happened throws.
     */
    private lateinit var data: LiveWallpaperInfo

    constructor(activityContext: Context, data: LiveWallpaperInfo) : this() {
        this.activityContext = activityContext
        this.data = data
    }


    /**
     * Stores data under the key that onCreateView reads back, nested inside the "live_wallpaper"
     * bundle.
     */
    private fun saveState(): Bundle {
        val bundle = Bundle()
        bundle.putSerializable("live_wallpaper_info", data)
        return bundle
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // savedState is only non-null between a restore and onCreateView. If a save happens in that
        // window, the pending bundle is passed on unchanged rather than reading data, which may
        // not be set yet. Otherwise the current data is saved.
        outState.putBundle("live_wallpaper", savedState ?: saveState())
    }

    // A fragment restored through the no-arg constructor keeps the restored bundle from here, so a
    // save that comes before its view is created passes it on.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedState == null) savedState = savedInstanceState?.getBundle("live_wallpaper")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = FragmentLiveWallpaperBinding.inflate(inflater, container, false)
        // No context is passed in after recreation, so the attached one is used; every later !! on
        // activityContext depends on this.
        if (activityContext == null) {
            activityContext = requireContext()
        }
        // Picks up the bundle when onCreate did not; if there is none at all, data must already
        // have been set by the constructor.
        if (savedInstanceState != null && savedState == null) {
            // Restore the saved wallpaper info
            savedState = savedInstanceState.getBundle("live_wallpaper")
        }
        savedState?.let {
            // API 33 added the typed getSerializable overload and deprecated the untyped one, so
            // the call is chosen by SDK level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                data = it.getSerializable(
                    "live_wallpaper_info",
                    LiveWallpaperInfo::class.java
                ) as LiveWallpaperInfo
            } else {
                @Suppress("DEPRECATION")
                data = it.getSerializable("live_wallpaper_info") as LiveWallpaperInfo
            }
        }
        // Cleared once consumed, so from here on onSaveInstanceState saves the current data
        // instead of the stale bundle.
        savedState = null
        // Both managers and the download dialog need activityContext, so they are created only
        // after it has been resolved above.
        videoCacheManager = VideoCacheManager.getInstance(activityContext!!)
        videoDownloadManager = VideoDownloadManager(activityContext!!)
        createProgressBar()
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.progressBarLayout.visibility = View.VISIBLE
        binding.failedToLoad.visibility = View.GONE
        // isDelete goes straight to enqueueVideoForCaching: the first load passes false, while the
        // reload button and a playback error pass true.
        loadPreviewWallpaper(false)
        binding.reloadBtn.setOnClickListener {
            binding.progressBarLayout.visibility = View.VISIBLE
            binding.failedToLoad.visibility = View.GONE
            loadPreviewWallpaper(true)
        }
        // showAd calls downloadWallpaper directly when no ad is shown, or from onAdHidden after an
        // ad is closed.
        binding.setWallpaperLayout.setOnClickListener {
            showAd()
        }
    }

    /**
     * Starts caching the preview video and drives the progress UI until the file is ready or the
     * load fails. The coroutine runs with NonCancellable so the caching call is not cancelled
     * along with the view's scope, while the observer is attached at once and reacts to the values
     * the manager posts.
     */
    private fun loadPreviewWallpaper(isDelete: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch(NonCancellable) {
            previewVideoProgressLiveData = videoCacheManager.enqueueVideoForCaching(
                data.Preview_Url!!,
                previewVideoProgressLiveData,
                isDelete
            )
        }
        // Values other than 100 and -1 fall through to the end and are drawn as a percentage on
        // the bar and label.
        previewVideoProgressLiveData.observe(viewLifecycleOwner, Observer {
            if (previewVideoProgressLiveData.value == 100) {
                previewVideoProgressLiveData.removeObservers(viewLifecycleOwner)
                // The preview is read back from the app-private imageDir under the file name taken
                // from its URL, the same directory and naming that downloadWallpaper and
                // setWallpaper use for the full video.
                val directory = ContextWrapper(activityContext).getDir(
                    "imageDir",
                    Context.MODE_PRIVATE
                )
                val fileName = AppUtils.getFileNameFromUrl(data.Preview_Url!!)
                val previewFile = File(directory, fileName)
                val videoUri = Uri.fromFile(previewFile)
                // If the file is missing despite a value of 100, nothing is played and the spinner
                // stays visible.
                if (previewFile.exists()) {
                    binding.progressBarLayout.visibility = View.GONE
                    binding.liveWallpaper.setVideoURI(videoUri)
                    binding.liveWallpaper.setOnPreparedListener { mediaPlayer ->
                        mediaPlayer.isLooping = true
                        // Adjust the aspect ratio of the video to fit the screen
                        val videoRatio = mediaPlayer.videoWidth.toFloat() / mediaPlayer.videoHeight
                        val screenRatio =
                            resources.displayMetrics.widthPixels.toFloat() / resources.displayMetrics.heightPixels.toFloat()
                        val layoutParams: ViewGroup.LayoutParams = binding.liveWallpaper.layoutParams
                        // Worked example: a 1080x1920 video on a 1080x2400 screen gives videoRatio
                        // 0.5625 and screenRatio 0.45, so the width becomes 1080 and the height
                        // 1080/0.5625 = 1920. A 720x1600 video gives 0.45, which is not greater,
                        // so the height becomes 2400 and the width 2400*0.45 = 1080.
                        if (videoRatio > screenRatio) {
                            layoutParams.width = resources.displayMetrics.widthPixels
                            layoutParams.height = (resources.displayMetrics.widthPixels/videoRatio).toInt()
                        } else {
                            layoutParams.width =
                                (resources.displayMetrics.heightPixels.toFloat() * videoRatio).toInt()
                            layoutParams.height = resources.displayMetrics.heightPixels
                        }
                        binding.liveWallpaper.layoutParams = layoutParams
                    }
                    // A playback error resets the progress to 0 and reloads with isDelete true.
                    // Returning true tells VideoView the error is handled, so it shows no error
                    // dialog of its own.
                    binding.liveWallpaper.setOnErrorListener { _, _, _ ->
                        // Remove previous live data instance and set it again so, we can observe.
                        previewVideoProgressLiveData.removeObservers(viewLifecycleOwner)
                        previewVideoProgressLiveData.postValue(0)
                        binding.progressBar.progress = 0
                        binding.textViewProgress.text = "0%"
                        binding.progressBarLayout.visibility = View.VISIBLE
                        // Reload the preview to start from initialization again
                        loadPreviewWallpaper(true)
                        true
                    }
                    binding.liveWallpaper.start()
                }
                return@Observer
            } else if (previewVideoProgressLiveData.value == -1) {
                previewVideoProgressLiveData.removeObservers(viewLifecycleOwner)
                previewVideoProgressLiveData.postValue(0)
                binding.progressBarLayout.visibility = View.GONE
                binding.progressBar.progress = 0
                binding.textViewProgress.text = "0%"
                binding.failedToLoad.visibility = View.VISIBLE
                if (AppUtils.isInternetAvailable(activityContext!!)) {
                    Toast.makeText(
                        activityContext,
                        "Error occurred while loading wallpaper.",
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    Toast.makeText(activityContext, "Internet not available.", Toast.LENGTH_SHORT)
                        .show()
                }
                return@Observer
            }
            binding.progressBar.progress = previewVideoProgressLiveData.value!!
            binding.textViewProgress.text = "${previewVideoProgressLiveData.value}%"
        })
    }

    /**
     * The preview pauses and resumes with the fragment, and onDestroyView releases the VideoView's
     * player.
     */
    override fun onPause() {
        super.onPause()
        binding.liveWallpaper.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.liveWallpaper.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding.liveWallpaper.stopPlayback()
    }

    /**
     * Downloads the full-size video unless a file with its URL's name is already in imageDir; in
     * that case it goes straight to setWallpaper. The modal dialog built in createProgressBar is
     * reset to 0% and shown, and old observers are removed first so that repeated taps do not
     * stack them.
     */
    private fun downloadWallpaper() {
        val directory = ContextWrapper(activityContext).getDir(
            "imageDir",
            Context.MODE_PRIVATE
        )
        val fileName = AppUtils.getFileNameFromUrl(data.Large_Url!!)
        val file = File(directory, fileName)
        if (file.exists()) {
            setWallpaper()
        } else {
            progressBar.progress = 0
            progressPercentage.text = "0%"
            dialog.show()
            largeVideoProgressLiveData.removeObservers(viewLifecycleOwner)
            viewLifecycleOwner.lifecycleScope.launch(NonCancellable) {
                videoDownloadManager.saveVideoToCache(
                    data.Large_Url!!,
                    largeVideoProgressLiveData
                )
            }
            largeVideoProgressLiveData.observe(viewLifecycleOwner, Observer {
                // Completion is 101, so a value of 100 is still drawn as a percentage. On
                // completion the value goes back to 0 before the dialog closes and setWallpaper
                // runs.
                if (largeVideoProgressLiveData.value == 101) {
                    // Remove previous live data instance and set it again so, we can observe.
                    largeVideoProgressLiveData.removeObservers(viewLifecycleOwner)
                    largeVideoProgressLiveData.postValue(0)
                    dialog.dismiss()
                    setWallpaper()
                    return@Observer
                } else if (largeVideoProgressLiveData.value == -1) {
                    largeVideoProgressLiveData.removeObservers(viewLifecycleOwner)
                    largeVideoProgressLiveData.postValue(0)
                    dialog.dismiss()
                    if (AppUtils.isInternetAvailable(activityContext!!)) {
                        Toast.makeText(
                            activityContext,
                            "Error occurred while downloading wallpaper.",
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(activityContext, "Internet not available.", Toast.LENGTH_SHORT)
                            .show()
                    }
                    return@Observer
                }
                progressBar.progress = largeVideoProgressLiveData.value!!
                progressPercentage.text = "${largeVideoProgressLiveData.value}%"
            })
        }
    }

    /**
     * Builds the download dialog once per view, before any download can start. Because it is not
     * cancelable, back and outside touches do not close it; the user can close it only through the
     * cancel link, which also tells the download manager to stop.
     */
    private fun createProgressBar() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activityContext!!)
        val view: View = layoutInflater.inflate(R.layout.download_progress_bar_layout, null)
        builder.setView(view)
        // Use the Builder class for convenient dialog construction
        progressBar = view.findViewById(R.id.progressBar)
        progressPercentage = view.findViewById(R.id.textViewProgress)
        dialog = builder.create()
        dialog.setCancelable(false)
        cancelDownload = view.findViewById(R.id.cancelDownload)
        cancelDownload.setOnClickListener {
            dialog.dismiss()
            videoDownloadManager.cancelDownload()
        }
    }

    /**
     * Offers a choice between watching an ad, which leads to showAd, and closing. The positive
     * button is labelled Cancel and only dismisses the dialog.
     */
    private fun showDialog() {
        val builder: AlertDialog.Builder = AlertDialog.Builder(activityContext!!)
        val view: View = layoutInflater.inflate(R.layout.set_live_wallpaper_layout, null)
        builder.setView(view)
        val watchAdLayout = view.findViewById<RelativeLayout>(R.id.watch_ad_layout)
        val noThanksLayout = view.findViewById<RelativeLayout>(R.id.no_thanks_layout)
        // Use the Builder class for convenient dialog construction
        builder.setTitle("Set Wallpaper")

        builder.setPositiveButton(
            "Cancel"
        ) { dialog, _ -> dialog.dismiss() }
        // Create the AlertDialog object and show it
        val dialog = builder.create()
        dialog.setCancelable(true)
        dialog.show()
        watchAdLayout.setOnClickListener {
            dialog.dismiss()
            showAd()
        }
        noThanksLayout.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * Decides whether an interstitial comes before the download. An ad is shown only when ads are
     * enabled, checkInstance() is false, the ad exists and is ready, and isAdDisplayReached allows
     * it; otherwise downloadWallpaper runs at once. The listener is attached right after showAd is
     * called.
     */
    private fun showAd() {
        if (AppUtils.isShowAds && !MainActivityInterstitialAd.checkInstance()) {
            val interstitialAd = MainActivityInterstitialAd.getInstance(activityContext!!).interstitialAd
            if (interstitialAd != null && interstitialAd.isReady()) {
                if (AppUtils.isAdDisplayReached(activityContext!!)) {
                    interstitialAd.showAd()
                    interstitialAd.setListener(object : MaxRewardedAdListener {
                        override fun onAdLoaded(ad: MaxAd) {

                        }

                        override fun onAdDisplayed(ad: MaxAd) {

                        }

                        // The download starts only once the ad is closed. The ad delay is then
                        // recorded, and another ad is loaded after adDefaultDelay milliseconds.
                        override fun onAdHidden(ad: MaxAd) {
                            downloadWallpaper()
                            AppUtils.setAdDelay(activityContext!!)
                            Handler(Looper.getMainLooper()).postDelayed({
                                MainActivityInterstitialAd.getInstance(activityContext!!).loadInterstitialAd()
                            }, AppUtils.adDefaultDelay)
                        }

                        override fun onAdClicked(ad: MaxAd) {

                        }

                        // Both failure callbacks only schedule a new ad load after adDefaultDelay
                        // on the main thread.
                        override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                MainActivityInterstitialAd.getInstance(activityContext!!).loadInterstitialAd()
                            }, AppUtils.adDefaultDelay)
                        }

                        override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                            Handler(Looper.getMainLooper()).postDelayed({
                                MainActivityInterstitialAd.getInstance(activityContext!!).loadInterstitialAd()
                            }, AppUtils.adDefaultDelay)
                        }

                        override fun onUserRewarded(ad: MaxAd, reward: MaxReward) {

                        }

                        override fun onRewardedVideoStarted(ad: MaxAd) {

                        }

                        override fun onRewardedVideoCompleted(ad: MaxAd) {

                        }

                    })
                } else {
                    downloadWallpaper()
                }
            } else {
                downloadWallpaper()
            }
        } else {
            downloadWallpaper()
        }
    }

    /**
     * Records the absolute path of the full video in AppUtils.liveWallpaperPath before the service
     * task runs. The same imageDir and URL-derived name as in downloadWallpaper point to the file
     * that was just checked or downloaded.
     */
    private fun setWallpaper() {
        // Save wallpaper data
        val directory = ContextWrapper(activityContext).getDir(
            "imageDir",
            Context.MODE_PRIVATE
        )
        val fileName = AppUtils.getFileNameFromUrl(data.Large_Url!!)
        val file = File(directory, fileName)
        AppUtils.liveWallpaperPath = file.absolutePath
        doServiceTask()
    }

    /**
     * Clears the current wallpaper in a coroutine and waits on clearWallpaperListener. A value of
     * 1 stores "Live Wallpaper" in the "Wallpaper Type" preferences and opens the system picker
     * set to AutoWallpaperService, while 0 shows an error. In both cases the observer is removed
     * and the value goes back to -1, so the next call starts from the idle value.
     */
    private fun doServiceTask() {
        val setWallpaperManager = SetWallpaperManager(activityContext!!)
        viewLifecycleOwner.lifecycleScope.launch(NonCancellable) {
            setWallpaperManager.clearWallpaper(clearWallpaperListener)
        }
        clearWallpaperListener.observe(viewLifecycleOwner, Observer {
            if (clearWallpaperListener.value == 1) {
                val sharedPref: SharedPreferences = activityContext!!.getSharedPreferences(
                    "Wallpaper Type",
                    Context.MODE_PRIVATE
                )
                val editor = sharedPref.edit()
                editor.putString("Type", "Live Wallpaper")
                editor.apply()
                try {
                    // Launch live wallpaper intent.
                    val intent = Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                    intent.putExtra(
                        WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                        ComponentName(activityContext!!, AutoWallpaperService::class.java)
                    )
                    activityContext!!.startActivity(intent)
                } catch (error: ActivityNotFoundException) {
                    Toast.makeText(
                        context,
                        "Your mobile manufacturer doesn't support to set wallpaper by external apps for security purpose.",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                clearWallpaperListener.removeObservers(viewLifecycleOwner)
                clearWallpaperListener.postValue(-1)
            } else if (clearWallpaperListener.value == 0) {
                Toast.makeText(context, "Error occurred", Toast.LENGTH_SHORT).show()
                clearWallpaperListener.removeObservers(viewLifecycleOwner)
                clearWallpaperListener.postValue(-1)
            }
        })
    }
}
