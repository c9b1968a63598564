package com.jalvitra.shimi.comn.bean.beans

/** One of my photos: [logId] is its record on the server. */
data class UserPicBean(var logId: Long = 0, var picUrl: String = "")
