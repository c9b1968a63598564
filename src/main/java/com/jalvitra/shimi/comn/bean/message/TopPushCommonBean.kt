package com.jalvitra.shimi.comn.bean.message

/** A banner at the top of the screen: picture, title, text, and a button that opens the touch action [type] with [targetId]. */
data class TopPushCommonBean(
    var headPic: String = "",
    var title: String = "",
    var content: String = "",
    var type: String = "",
    var targetId: String = "",
    var btnText: String = ""
)
