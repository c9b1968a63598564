/*
 * The extra's type and user info come from ImManager. The text is taken only from a TextMessage
 * and is empty otherwise.
 */
package com.jalvitra.shimi.comn.request

import com.jalvitra.shimi.comn.bean.message.ChatParseMessage
import com.jalvitra.shimi.comn.bean.message.ChatVoiceBean
import com.jalvitra.shimi.comn.manager.ImManager
import com.jalvitra.shimi.comn.utils.JsonParser
import io.rong.imlib.model.Message
import io.rong.message.TextMessage
import java.util.UUID

/** Reads the chat service's messages as the chat screens show them. */
object MessageConverter {
    /**
     * Each call without [uuid] gets a fresh random id, so converting one Message twice gives two
     * ids.
     */
    fun toParseMessage(message: Message, uuid: String = UUID.randomUUID().toString()): ChatParseMessage {
        val extra = ImManager.extraOf(message.content)
        val text = (message.content as? TextMessage)?.content ?: ""
        // For "Voice", unparsable text gives an empty ChatVoiceBean. Every other type keeps the
        // raw text.
        val content: Any = when (extra.type) {
            "Voice" -> JsonParser.fromJson(text, ChatVoiceBean::class.java) ?: ChatVoiceBean()
            else -> text
        }
        return ChatParseMessage(message, extra.type, content, extra.userInfo, uuid)
    }
}
