/*
 * Holds one shared AppLovin MAX rewarded ad for the main_rewarded_ad placement and reloads it in a
 * loop. The companion keeps the first holder made by getInstance, and later Context arguments are
 * ignored. loadRewardedAd fetches the ad through MaxRewardedAd.getInstance, sets a listener and
 * starts a load. When the ad is hidden or fails to load or display, the listener schedules
 * loadRewardedAd again on the main thread after AppUtils.adDefaultDelay.
 */
package com.welnovan.ronaldowallpapers.services

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.welnovan.ronaldowallpapers.R
import com.welnovan.ronaldowallpapers.utils.AppUtils

class LiveWallpaperRewardedAd(private val activityContext: Context) {

    var rewardedAd: MaxRewardedAd? = null

    companion object {
        private var instance: LiveWallpaperRewardedAd? = null

        fun getInstance(activityContext: Context): LiveWallpaperRewardedAd {
            return instance ?: LiveWallpaperRewardedAd(activityContext).apply {
                instance = this
            }
        }

        /**
         * Returns true when no holder has been created yet.
         */
        fun checkInstance(): Boolean {
            return instance == null
        }
    }

    /*
    * Method to load the rewarded ad
    * */

    fun loadRewardedAd() {
        try {
            val rewardedPlacementId = activityContext.resources.getString(R.string.main_rewarded_ad)
            // The ad comes from MaxRewardedAd.getInstance rather than a constructor. The cast to
            // Activity throws for a non-Activity context, and the empty catch then exits with no
            // reload scheduled.
            rewardedAd = MaxRewardedAd.getInstance( rewardedPlacementId, activityContext as Activity)

            rewardedAd!!.setListener(object : MaxRewardedAdListener{
                override fun onAdLoaded(ad: MaxAd?) {

                }

                override fun onAdDisplayed(ad: MaxAd?) {

                }

                // A hidden ad first goes through AppUtils.setAdDelay, then reloads after
                // adDefaultDelay. The two failure callbacks below skip setAdDelay and only wait
                // and retry.
                override fun onAdHidden(ad: MaxAd?) {
                    AppUtils.setAdDelay(activityContext)
                    Handler(Looper.getMainLooper()).postDelayed({
                        loadRewardedAd()
                    }, AppUtils.adDefaultDelay)
                }

                override fun onAdClicked(ad: MaxAd?) {

                }

                override fun onAdLoadFailed(adUnitId: String?, error: MaxError?) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        loadRewardedAd()
                    }, AppUtils.adDefaultDelay)
                }

                override fun onAdDisplayFailed(ad: MaxAd?, error: MaxError?) {
                    Handler(Looper.getMainLooper()).postDelayed({
                        loadRewardedAd()
                    }, AppUtils.adDefaultDelay)
                }

                // The reward and video-progress callbacks are empty, so nothing in this class
                // reacts when a user earns a reward.
                override fun onUserRewarded(ad: MaxAd?, reward: MaxReward?) {

                }

                override fun onRewardedVideoStarted(ad: MaxAd?) {

                }

                override fun onRewardedVideoCompleted(ad: MaxAd?) {

                }

            })
            rewardedAd!!.loadAd()
        } catch (e: Exception) {
        }
    }
}
