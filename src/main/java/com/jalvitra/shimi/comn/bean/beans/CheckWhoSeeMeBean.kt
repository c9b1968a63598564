package com.jalvitra.shimi.comn.bean.beans

/** May the visitor list be opened; if not, may VIP be had by exchange, and where. */
data class CheckWhoSeeMeBean(var hasPermission: Boolean = false, var exchangeVip: Boolean = false, var exchangeUrl: String = "")
