package com.jalvitra.shimi.core.pay

import android.app.Activity
import com.alipay.sdk.app.PayTask
import com.jalvitra.shimi.comn.bean.events.PayResultEvent
import com.jalvitra.shimi.comn.constant.PayResult
import org.greenrobot.eventbus.EventBus
import kotlin.concurrent.thread

/** Alipay: pays an order in the Alipay app and posts the outcome as a PayResultEvent. */
object AliPayHelper {
    /** [orderInfo] is the order string the server signed. Alipay answers off the main thread. */
    fun pay(activity: Activity, orderInfo: String) {
        thread {
            val result = when (PayTask(activity).payV2(orderInfo, true)["resultStatus"]) {
                "9000" -> PayResult.PAY_SUCCESS
                "6001" -> PayResult.PAY_CANCEL
                "5000" -> PayResult.PAY_REPETITION
                else -> PayResult.PAY_FAIL
            }
            EventBus.getDefault().post(PayResultEvent(result, "AlipayApp"))
        }
    }
}
