package com.jalvitra.shimi.comn.bean.message

import io.rong.imlib.model.Message
import java.util.UUID

/**
 * A chat message as the chat screens show it: the chat service's [message], its app type and
 * [content] read from it (the text, or a bean such as [ChatVoiceBean]), its users, and the
 * sending state (ImManager's codes: 1 sending, 2 sent, -1 failed).
 */
class ChatParseMessage(
    var message: Message,
    var type: String = "",
    var content: Any? = null,
    var userInfo: TotalUserInfo? = null,
    var mUUID: String = UUID.randomUUID().toString(),
    var sendStatus: Int = 2
) {
    val targetId: String
        get() = message.targetId

    val isSend: Boolean
        get() = message.messageDirection == Message.MessageDirection.SEND
}
