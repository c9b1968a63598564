package com.jalvitra.shimi.comn.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A short drama (playlet) as the player holds it: [current] is the episode playing (from 1),
 * episodes from [vipEpisode] on are for VIPs only, those after [unlockEpisode] are locked.
 */
@Parcelize
data class Playlet(
    var videoId: String = "",
    var videoName: String = "",
    var cover: String = "",
    var current: Int = 1,
    var totalEpisode: Int = 0,
    var vipEpisode: Int = 0,
    var motivationEpisode: Int = 0,
    var unlockEpisode: Int = 0,
    var finishStatus: String = "",
    var materialType: String = "Video",
    var playLogId: String = "",
    var isLike: Boolean = false,
    var continuePlay: Boolean = false,
    var playProcess: Long = 0L
) : Parcelable
