// Stand-in for the payment services the app pays through (WeChat Pay and its pay mini-program,
// Alipay), a billing service that can't be had here: one place that every pay request reaches.
// It answers unpaid, unless a test has called answerPaid(true); the API replacement credits an
// order only when isPaid says it was paid here, as the payment service's notice would.
package com.jalvitra.shimi.billing

import com.jalvitra.shimi.apiserver.ApiServer
import com.jalvitra.shimi.apiserver.orderPaid

object Billing {
    private var answerPaid = false
    private val paidOrders = HashSet<String>()

    /** For tests only: the pay requests that follow are answered paid (true) or unpaid (false). */
    @Synchronized
    fun answerPaid(paid: Boolean) {
        answerPaid = paid
    }

    /** A pay request for the order [orderNo]; true when it was paid, which the server is then told. */
    fun pay(orderNo: String): Boolean {
        val paid = synchronized(this) { answerPaid.also { if (it) paidOrders += orderNo } }
        if (paid) ApiServer.orderPaid(orderNo)
        return paid
    }

    @Synchronized
    fun isPaid(orderNo: String) = orderNo in paidOrders
}
