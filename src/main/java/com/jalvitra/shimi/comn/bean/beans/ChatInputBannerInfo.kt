package com.jalvitra.shimi.comn.bean.beans

/** The tip picture over a private chat's input, and what a tap on it does. */
data class ChatInputBannerInfo(var pic: String = "", var touchType: String = "", var touchValue: String? = null)
