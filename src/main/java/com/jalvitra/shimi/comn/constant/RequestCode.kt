package com.jalvitra.shimi.comn.constant

/** Request codes of the screens started for a result. */
object RequestCode {
    fun notificationSettings() = 10001
}
