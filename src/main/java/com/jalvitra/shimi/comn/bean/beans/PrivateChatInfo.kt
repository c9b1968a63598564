package com.jalvitra.shimi.comn.bean.beans

/** A private chat's header: the other user's tags, the ad banner and the input's tip. */
data class PrivateChatInfo(
    var tags: List<String> = emptyList(),
    var adList: List<AdInfoBean>? = null,
    var inputBanner: ChatInputBannerInfo? = null
)
