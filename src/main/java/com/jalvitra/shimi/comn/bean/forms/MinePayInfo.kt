package com.jalvitra.shimi.comn.bean.forms

/** What the WeChat pay mini-program is opened with: the package to order and pay there. */
data class MinePayInfo(var money: Int = 0, var tplId: Long = 0, var rechargeEntry: String = "")
