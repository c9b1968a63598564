package com.jalvitra.shimi.comn.bean.message

/** A voice message: its length in seconds and its address once uploaded ([query] while uploading). */
data class ChatVoiceBean(var duration: Int = 0, var remoteUrl: String = "", var query: Boolean = false)
