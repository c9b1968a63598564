/*
 * Sends a PayResultInfo down the payment path its payType names: WeChat through the service or a
 * web page, Alipay through AliPayHelper, or the gateway page for LianAPPAlipay.
 */
package com.jalvitra.shimi.core.pay

import android.app.Activity
import android.os.Bundle
import com.jalvitra.shimi.comn.base.ActivityLauncher
import com.jalvitra.shimi.comn.bean.beans.PayResultInfo
import com.jalvitra.shimi.comn.constant.IntentParamKey
import com.jalvitra.shimi.comn.interfaces.routerservice.LoginAndShareService
import com.jalvitra.shimi.comn.ui.web.WebActivity

/** Pays an order made for a pay type, as the recharge centre does; the outcome comes as a PayResultEvent. */
object PayHelper {
    fun callPay(activity: Activity, form: PayResultInfo, wxService: LoginAndShareService?) {
        // Pay types not listed here do nothing. WeChat opens the web page when contentString is
        // set. A null wxService, or a missing or empty gateway url, skips paying without notice.
        when (form.payType) {
            "WXPayApp" -> if (form.contentString.isNotEmpty()) openPage(activity, form.contentString) else wxService?.wxPay(activity, form.wxOrderInfo)
            "AlipayApp" -> AliPayHelper.pay(activity, form.alipayOrderInfo)
            "LianAPPAlipay" -> form.payloadInfo?.gateway_url?.takeIf { it.isNotEmpty() }?.let { openPage(activity, it) }
        }
    }

    private fun openPage(activity: Activity, url: String) {
        val extras = Bundle()
        extras.putString("web_url", url)
        extras.putBoolean(IntentParamKey.EXTRA_FLAG_GO_HOME.name, false)
        ActivityLauncher.startActivity(activity, WebActivity::class.java, 0, extras)
    }
}
