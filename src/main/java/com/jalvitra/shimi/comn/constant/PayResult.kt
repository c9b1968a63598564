/*
 * Four fixed string codes for how a payment ended; the event compares them by value.
 */
package com.jalvitra.shimi.comn.constant

/** Outcomes carried by PayResultEvent. */
object PayResult {
    const val PAY_SUCCESS = "PAY_SUCCESS"
    const val PAY_CANCEL = "PAY_CANCEL"
    const val PAY_FAIL = "PAY_FAIL"
    const val PAY_REPETITION = "PAY_REPETITION"
}
