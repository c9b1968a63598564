package com.jalvitra.shimi.comn.constant

/** The kind of an ad's resource (AdInfoBean.resType). */
enum class AdResType(val value: String) {
    IMAGE("Image");

    companion object {
        fun imageType() = IMAGE.value
    }
}
