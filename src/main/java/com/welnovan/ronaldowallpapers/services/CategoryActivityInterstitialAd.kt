/*
 * Keeps one shared holder of an AppLovin MAX interstitial ad and keeps that ad reloading.
 * getInstance creates the holder on the first call and stores it in the companion, so the Context
 * given then is used for every later load. One call to loadInterstitialAd starts the cycle: it
 * builds an ad for the splash_interstitial_ad placement, attaches a listener and loads it, and the
 * listener queues the next load.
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

class CategoryActivityInterstitialAd(private val activityContext: Context) {

    var interstitialAd: MaxInterstitialAd? = null

    companion object {
        private var instance: CategoryActivityInterstitialAd? = null

        fun getInstance(activityContext: Context): CategoryActivityInterstitialAd {
            return instance ?: CategoryActivityInterstitialAd(activityContext).apply {
                instance = this
            }
        }

        /**
         * Returns true only while no holder exists, that is, before the first getInstance call.
         */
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
                activityContext.resources.getString(R.string.splash_interstitial_ad)
            // Each call replaces the field with a new ad object. If activityContext is not an
            // Activity, the cast throws, the empty catch ends the call, and no retry is queued.
            interstitialAd = MaxInterstitialAd(interstitialAdPlacementId, activityContext as Activity)

            interstitialAd?.setListener(object : MaxAdListener{
                override fun onAdLoaded(ad: MaxAd) {

                }

                override fun onAdDisplayed(ad: MaxAd) {

                }

                // Only this path calls AppUtils.setAdDelay before the reload. Every retry is
                // posted to the main looper, so loadInterstitialAd runs on the main thread after
                // AppUtils.adDefaultDelay whatever thread called back.
                override fun onAdHidden(ad: MaxAd) {
                    AppUtils.setAdDelay(activityContext)
                    Handler(Looper.getMainLooper()).postDelayed({
                        loadInterstitialAd()
                    }, AppUtils.adDefaultDelay)
                }

                override fun onAdClicked(ad: MaxAd) {

                }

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
