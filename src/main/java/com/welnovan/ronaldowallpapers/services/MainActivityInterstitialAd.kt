/*
 * Manages one shared AppLovin MAX interstitial ad for the main_interstitial_ad placement and keeps
 * it loaded. getInstance builds the holder on its first call and returns that same object
 * afterwards, so its stored Context never changes. Calling loadInterstitialAd once starts a loop:
 * the listener reloads after the ad is hidden, fails to load or fails to display, each time
 * posting to the main looper with AppUtils.adDefaultDelay.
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

class MainActivityInterstitialAd(private val activityContext: Context) {

    var interstitialAd: MaxInterstitialAd? = null

    companion object {
        private var instance: MainActivityInterstitialAd? = null

        /**
         * Any Context passed after the first call is ignored, because the stored instance is
         * returned instead.
         */
        fun getInstance(activityContext: Context): MainActivityInterstitialAd {
            return instance ?: MainActivityInterstitialAd(activityContext).apply {
                instance = this
            }
        }

        fun checkInstance(): Boolean {
            return instance == null
        }
    }

    /*
    * Method to load the interstitial ad
    * */
    fun loadInterstitialAd() {
        try {
            val interstitialAdPlacementId =
                activityContext.resources.getString(R.string.main_interstitial_ad)
            // A new MaxInterstitialAd replaces the previous one on every call. A failed Activity
            // cast lands in the empty catch, which stops the loop.
            interstitialAd = MaxInterstitialAd(interstitialAdPlacementId, activityContext as Activity)

            interstitialAd?.setListener(object : MaxAdListener{
                override fun onAdLoaded(ad: MaxAd) {

                }

                override fun onAdDisplayed(ad: MaxAd) {

                }

                // Only this callback runs AppUtils.setAdDelay before queuing the next load.
                override fun onAdHidden(ad: MaxAd) {
                    AppUtils.setAdDelay(activityContext)
                    Handler(Looper.getMainLooper()).postDelayed({
                        loadInterstitialAd()
                    }, AppUtils.adDefaultDelay)
                }

                override fun onAdClicked(ad: MaxAd) {

                }

                // Load and display failures retry after the same delay, with no limit on attempts.
                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        loadInterstitialAd()
                    }, AppUtils.adDefaultDelay)
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        loadInterstitialAd()
                    }, AppUtils.adDefaultDelay)
                }
            })
            interstitialAd?.loadAd()
        } catch (e: Exception) {
        }
    }

}
