package com.alipay.sdk.app

import android.app.Activity
import com.jalvitra.shimi.billing.Billing

/**
 * Stand-in for the Alipay SDK's payment (com.alipay.sdk.app.PayTask), a billing service that is
 * not served: the order (out_trade_no of the order string) goes to the billing stand-in, and the
 * answer comes in the SDK's result form, 9000 when paid, else 4000 (the payment failed).
 */
class PayTask(@Suppress("UNUSED_PARAMETER") activity: Activity) {

    fun payV2(orderInfo: String, isShowPayLoading: Boolean): Map<String, String> {
        val orderNo = orderInfo.split("&").firstOrNull { it.startsWith("out_trade_no=") }?.substringAfter("=").orEmpty()
        val paid = Billing.pay(orderNo)
        return mapOf("resultStatus" to if (paid) "9000" else "4000", "result" to "", "memo" to if (paid) "" else "订单支付失败")
    }
}
