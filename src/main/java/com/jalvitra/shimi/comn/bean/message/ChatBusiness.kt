package com.jalvitra.shimi.comn.bean.message

import com.jalvitra.shimi.comn.bean.TplBean

/** What a chat message is for: a chat-up, with the tip its receiver sees. */
data class ChatBusiness(var isChatUp: Boolean = false, var receiverTips: TplBean? = null)
