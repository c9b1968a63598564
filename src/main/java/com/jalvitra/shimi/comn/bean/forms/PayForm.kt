package com.jalvitra.shimi.comn.bean.forms

/** Makes an order for the package [tplId], to be paid by [payType]; [rechargeEntry] is the screen it came from. */
data class PayForm(var payType: String = "", var tplId: Long = 0, var rechargeEntry: String = "")
