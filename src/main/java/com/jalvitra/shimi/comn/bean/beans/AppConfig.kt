package com.jalvitra.shimi.comn.bean.beans

/** 服务端下发的应用配置 */
data class AppConfig(
    var userCount: Int = 0,
    var recommendCount: Int = 0,
    var tempToken: String = "",
    var aiNumber: String = "",
    var aiContent: String = "",
    var feedbackUrl: String? = null,
    var vipDrawUrl: String = ""
)
