/*
 * Ties a viewer action to an interstitial's lifecycle. The base listener runs its lambda when the
 * ad closes. On close and on either failure, it posts the next ad load to the main thread after
 * AppUtils.adDefaultDelay. The three subclasses only choose which fragment method is the action.
 */
package com.welnovan.ronaldowallpapers.views.fragments

import android.os.Handler
import android.os.Looper
import android.view.View
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.welnovan.ronaldowallpapers.services.ViewerActivityInterstitialAd
import com.welnovan.ronaldowallpapers.utils.AppUtils

/**
 * Runs the viewer's action once the interstitial shown before it is hidden, then records the ad
 * delay and loads the next ad, as ViewerActivityInterstitialAd's own listener does.
 */
open class ViewerAdListener(
    private val fragment: CommonSingleWallpaperFragment,
    private val action: () -> Unit
) : MaxAdListener {
    override fun onAdLoaded(ad: MaxAd) {}

    override fun onAdDisplayed(ad: MaxAd) {}

    override fun onAdHidden(ad: MaxAd) {
        // The action runs before the delay is recorded and the reload is posted; both of those
        // need fragment.activityContext to be non-null at this point.
        action()
        AppUtils.setAdDelay(fragment.activityContext!!)
        reloadAd()
    }

    override fun onAdClicked(ad: MaxAd) {}

    /**
     * Failures only reload the ad; no action runs for them.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) = reloadAd()

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) = reloadAd()

    private fun reloadAd() {
        val context = fragment.activityContext!!
        // The context is read now, so the posted load uses it even if the fragment's context
        // changes before the delay ends.
        Handler(Looper.getMainLooper()).postDelayed({
            ViewerActivityInterstitialAd.getInstance(context).loadInterstitialAd()
        }, AppUtils.adDefaultDelay)
    }
}

class SetWallpaperAdListener(fragment: CommonSingleWallpaperFragment, view: View) :
    ViewerAdListener(fragment, { fragment.setWallpaper(view) })

class DownloadAdListener(fragment: CommonSingleWallpaperFragment) :
    ViewerAdListener(fragment, { fragment.download() })

class ShareAdListener(fragment: CommonSingleWallpaperFragment) :
    ViewerAdListener(fragment, { fragment.shareWallpaper() })
