/*
 * Keeps one process-wide interstitial wrapper through getInstance. Each loadInterstitialAd call
 * builds a new MaxInterstitialAd from a string-resource ad unit ID and attaches a listener that
 * schedules the next load adDefaultDelay (10 s) later on the main looper. After a hide, the
 * listener also calls AppUtils.setAdDelay, which stores a time 60 s ahead that
 * AppUtils.isAdDisplayReached checks.
 */
package com.welnovan.ronaldowallpapers.services

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import com.welnovan.ronaldowallpapers.R
import com.welnovan.ronaldowallpapers.utils.AppUtils

/**
 * Loads a MAX interstitial and reloads it after each hide or failure the SDK reports; activityContext
 * must be an Activity because of the cast below, and a load that throws is not repeated.
 */
class ViewerActivityInterstitialAd(private val activityContext: Context) {

    /**
     * Replaced by a new object on every load, so callers must read it again rather than hold an
     * old reference.
     */
    var interstitialAd: MaxInterstitialAd? = null
    fun loadInterstitialAd() {
        try {
            interstitialAd = MaxInterstitialAd(
                activityContext.resources.getString(R.string.download_interstitial_ad),
                (activityContext as Activity)
            )

            interstitialAd!!.setListener(object : MaxAdListener {
                override fun onAdLoaded(ad: MaxAd) {

                }

                override fun onAdDisplayed(ad: MaxAd) {

                }

                override fun onAdHidden(ad: MaxAd) {
                    // Starts the 60-second cooldown before the reload is even scheduled.
                    AppUtils.setAdDelay(activityContext)
                    // Posting through a main-looper Handler makes the reload run on the main
                    // thread, whatever thread delivered the callback.
                    Handler(Looper.getMainLooper()).postDelayed({
                        loadInterstitialAd()
                    }, AppUtils.adDefaultDelay)
                }

                override fun onAdClicked(ad: MaxAd) {}
                override fun onAdLoadFailed(
                    adUnitId: String,
                    error: MaxError
                ) {
                    // Interstitial ad failed to load
                    Handler(Looper.getMainLooper()).postDelayed({
                        loadInterstitialAd()
                    }, AppUtils.adDefaultDelay)
                }

                override fun onAdDisplayFailed(
                    ad: MaxAd,
                    error: MaxError
                ) {
                    // Interstitial ad failed to display
                    Handler(Looper.getMainLooper()).postDelayed({
                        loadInterstitialAd()
                    }, AppUtils.adDefaultDelay)
                }
            })
            // Loading is asynchronous; its result arrives only through onAdLoaded or
            // onAdLoadFailed.
            interstitialAd?.loadAd()
        } catch (e: Exception) {
        }
    }

    companion object {
        private var instance: ViewerActivityInterstitialAd? = null
        /**
         * The first context passed is kept for the life of the instance. For example,
         * getInstance(A) followed by getInstance(B) returns the object bound to A.
         */
        fun getInstance(activityContext: Context): ViewerActivityInterstitialAd {
            if (instance == null) {
                instance = ViewerActivityInterstitialAd(activityContext)
            }

            return instance!!
        }

        fun checkInstance(): Boolean {
            // True only while no instance has been created yet.
            return instance == null
        }
    }
}
