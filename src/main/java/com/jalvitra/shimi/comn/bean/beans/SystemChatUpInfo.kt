package com.jalvitra.shimi.comn.bean.beans

import com.jalvitra.shimi.comn.bean.ChatUser
import com.jalvitra.shimi.comn.bean.TplBean

/** An auto chat-up match: the user, the one matched, the tip shown first, the chat-up text and the tip for the receiver. */
data class SystemChatUpInfo(
    var user: ChatUser = ChatUser(),
    var friendUser: ChatUser = ChatUser(),
    var tips: TplBean? = null,
    var content: String = "",
    var receiverTips: TplBean? = null
)
