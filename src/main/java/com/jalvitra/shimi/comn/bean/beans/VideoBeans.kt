package com.jalvitra.shimi.comn.bean.beans

/** 播放凭证: the player's STS credentials, valid until [expiration] (epoch seconds). */
data class StsTokenBean(
    var accessKeyId: String = "",
    var accessKeySecret: String = "",
    var securityToken: String = "",
    var expiration: String = "0",
    var refresh: Boolean = false
)

/** One episode of a playlet ([mediaId] is its source for the player), or a watch history entry. */
data class VideoDetailBean(
    var mediaId: String = "",
    var videoId: Long = 0L,
    var videoName: String = "",
    var cover: String = "",
    var lastWatchEpisode: Int = 0,
    var totalEpisode: Int = 0,
    var materialType: String = "Video"
)

/** What the user may watch of a playlet. */
data class VideoInfoBean(
    var isVip: Boolean = false,
    var unlockEpisode: Int = 0,
    var adUnlockTotal: Int = 0,
    var autoSwitch: Boolean = false,
    var lastWatchEpisode: Int = 1,
    var totalEpisode: Int = 0,
    var vipEpisode: Int = 0,
    var motivationEpisode: Int = 0,
    var switchPreload: Boolean = false
)

data class VideoInfoExBean(var btnInfo: VipBtnInfo? = null, var canRenewalVip: Boolean = false, var renewalAutoPop: Boolean = false)

/** The VIP banner under the player; [second] counts down when set. */
data class VipBtnInfo(
    var title: String = "",
    var subTitle: String = "",
    var textColor: String = "",
    var iconUrl: String = "",
    var backgroundUrl: String = "",
    var second: Long? = null
)

data class FavoriteResult(var videoId: Long = 0L, var favorite: Boolean = false)
