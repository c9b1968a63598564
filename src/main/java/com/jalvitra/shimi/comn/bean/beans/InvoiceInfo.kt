package com.jalvitra.shimi.comn.bean.beans

/** 发票: 上次申请填的抬头、税号、邮箱 */
data class InvoiceInfo(
    var title: String = "",
    var taxNo: String = "",
    var email: String = ""
)
