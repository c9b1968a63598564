package com.jalvitra.shimi.comn.bean.beans

/** A post (动态) of the square: who posted it, its text and when (ms). */
data class DynamicBean(
    var dynamicId: Long = 0,
    var userId: Long = 0,
    var nickname: String = "",
    var content: String = "",
    var createTime: Long = 0
)
