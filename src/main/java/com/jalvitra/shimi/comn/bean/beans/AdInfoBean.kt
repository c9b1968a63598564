package com.jalvitra.shimi.comn.bean.beans

/** An ad or activity banner: its resource (resType, e.g. an image, at resUrl) and what a tap does. */
data class AdInfoBean(
    var resType: String = "",
    var resUrl: String = "",
    var touchType: String? = null,
    var touchValue: String? = null
)
