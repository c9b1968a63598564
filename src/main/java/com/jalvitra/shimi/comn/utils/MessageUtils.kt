package com.jalvitra.shimi.comn.utils

import com.jalvitra.shimi.comn.bean.message.ChatVoiceBean
import com.jalvitra.shimi.comn.bean.TplBean
import com.jalvitra.shimi.comn.manager.ImManager
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import io.rong.message.TextMessage
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object MessageUtils {
    private val systemUsers = setOf("commentNoticeSender", "praiseNoticeSender", "systemNoticeSender", "friendNoticeSender")

    /** The senders of notices, which are no users with a home page. */
    fun isSystemUser(targetId: String) = targetId in systemUsers

    /** A message as the conversation list shows it: a text as it is, anything else by its kind. */
    fun preview(content: MessageContent?): String = when (ImManager.extraOf(content).type) {
        "Text" -> (content as TextMessage).content
        "Voice", "QuickVoice" -> "[语音]"
        "Expression_Image" -> "[表情]"
        "SystemMessage" -> JsonParser.fromJson((content as TextMessage).content, TplBean::class.java)?.preProcess()?.realTxt.orEmpty()
        "" -> ""
        else -> "[消息]"
    }

    /** The time of today's message, the date of an older one. */
    fun formatTime(time: Long): String {
        if (time <= 0) return ""
        val day = SimpleDateFormat("yyyyMMdd", Locale.CHINA)
        val pattern = if (day.format(Date(time)) == day.format(Date())) "HH:mm" else "MM-dd"
        return SimpleDateFormat(pattern, Locale.CHINA).format(Date(time))
    }

    /** Puts the uploaded address into a voice message's content. */
    fun setVoiceUrl(message: Message, url: String) {
        val text = message.content as? TextMessage ?: return
        val bean = JsonParser.fromJson(text.content, ChatVoiceBean::class.java) ?: return
        bean.remoteUrl = url
        bean.query = false
        text.content = JsonParser.toJson(bean)
    }

    /** An unread count for a badge: "99+" past 99. */
    fun unreadText(count: Int) = if (count > 99) "99+" else count.toString()
}
