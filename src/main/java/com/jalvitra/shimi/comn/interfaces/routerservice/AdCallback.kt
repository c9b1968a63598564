package com.jalvitra.shimi.comn.interfaces.routerservice

/** What happened to a shown ad: [isReward] when a reward ad was watched to its end. */
class AdCallbackInfo(val isReward: Boolean = false)

/** The events of one ad shown through AdManager. */
interface AdCallback {
    fun onLoaded()
    fun onShow()
    fun onAdClick()
    fun onClose(info: AdCallbackInfo)
    fun onError()
}
