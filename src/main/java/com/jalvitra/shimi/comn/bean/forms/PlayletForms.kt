package com.jalvitra.shimi.comn.bean.forms

data class PlayletStartForm(
    var videoPlatform: String = "",
    var videoId: String = "",
    var current: Int = 0,
    var totalDuration: Int = 0,
    var materialType: String = ""
)

/** The end of an episode's play, [playDuration] seconds long. */
data class PlayletEndForm(
    var videoPlatform: String = "",
    var videoId: String = "",
    var current: Int = 0,
    var playLogId: String = "",
    var playDuration: Int = 0,
    var materialType: String = ""
)

data class VideoInfoForm(var videoId: String = "", var videoPlatform: String = "", var playNextSeries: Boolean = false)

/** A page of a playlet's episodes; [episode] is the one to unlock. */
data class VideoListForm(var videoId: String = "", var page: Int = 1, var pageSize: Int = 0, var episode: Int = 0)

data class FavoriteForm(var id: Long = 0L, var type: String = "")
