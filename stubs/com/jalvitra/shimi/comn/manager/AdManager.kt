// Stand-in for the app's ad mediation (interstitial and reward ads through the ad SDK's service),
// which can't be had here: no ad network answers, so an ad shows and closes at once.
package com.jalvitra.shimi.comn.manager

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.jalvitra.shimi.comn.interfaces.routerservice.AdCallback
import com.jalvitra.shimi.comn.interfaces.routerservice.AdCallbackInfo

/** When interstitials may show: after [insertSecond] s, above these eCPMs, after [insertShowThreshold] episodes. */
data class AdConfig(
    var openInsertAd: Boolean = false,
    var insertSecond: Int = 0,
    var insertEcpm: Double = 0.0,
    var vipInsertEcpm: Double = 0.0,
    var insertShowThreshold: Int = 0
)

/**
 * Interstitial and reward ads. Without an ad network, interstitials are off in the configuration
 * and no ad has an eCPM; an ad that is shown closes at once, and a reward ad counts as watched.
 */
object AdManager {
    private val handler = Handler(Looper.getMainLooper())

    fun getAdConfig() = AdConfig()

    fun getCurrentEcpm() = 0.0

    fun preloadInterstitialAd() {}

    fun preloadRewardAd() {}

    fun showInterstitialAd(activity: Activity, type: String, callback: AdCallback) = show(callback, AdCallbackInfo())

    /** [type]: where the ad is shown (e.g. EventNames.UNLOCK_PAGE). */
    fun showRewardAd(activity: Activity, type: String, callback: AdCallback) = show(callback, AdCallbackInfo(isReward = true))

    private fun show(callback: AdCallback, info: AdCallbackInfo) {
        handler.post {
            callback.onLoaded()
            callback.onShow()
            callback.onClose(info)
        }
    }
}
