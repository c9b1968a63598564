package com.jalvitra.shimi.comn.bean.beans

/**
 * An order made for a pay type: what that pay type needs to pay it. WeChat goes through a web page
 * when [contentString] is set, else through the WeChat app with [wxOrderInfo]; Alipay through the
 * Alipay app with [alipayOrderInfo]; LianLian through the gateway page of [payloadInfo].
 */
data class PayResultInfo(
    var orderNo: String = "",
    var payType: String = "",
    var contentString: String = "",
    var wxOrderInfo: WxOrderInfo? = null,
    var alipayOrderInfo: String = "",
    var payloadInfo: PayloadInfo? = null
)

/** The fields of a WeChat pay request. */
data class WxOrderInfo(
    var appId: String = "",
    var partnerId: String = "",
    var prepayId: String = "",
    var nonceStr: String = "",
    var timeStamp: String = "",
    var packageValue: String = "Sign=WXPay",
    var sign: String = ""
)

data class PayloadInfo(var gateway_url: String? = null)
