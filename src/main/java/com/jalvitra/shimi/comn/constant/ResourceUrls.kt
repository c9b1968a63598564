package com.jalvitra.shimi.comn.constant

import com.jalvitra.shimi.comn.helper.FormatHelper

/** Pages of the app's web resources. */
object ResourceUrls {
    val helpUrl: String
        get() = FormatHelper.formatUrl(HelpCenterUrl)

    fun getRechargeAgreementUrl(): String = FormatHelper.formatUrl(RechargeProtocolUrl)
}
