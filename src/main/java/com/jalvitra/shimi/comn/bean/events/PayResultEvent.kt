package com.jalvitra.shimi.comn.bean.events

/** Posted when a payment ends: [payResult] is one of [com.jalvitra.shimi.comn.constant.PayResult]. */
class PayResultEvent(val payResult: String, val payType: String = "")
