/*
 * Holds the cash amount as a read-only String, not as a number.
 */
package com.jalvitra.shimi.comn.bean.events

class WithdrawSuccessEvent(val cash: String)
