package com.jalvitra.shimi.comn.bean.beans

/** 发票: 上次申请填的抬头、税号、邮箱, 以及可开票金额 (元) */
data class InvoiceInfo(
    var amount: String = "0",
    var title: String = "",
    var taxNo: String = "",
    var email: String = ""
)
