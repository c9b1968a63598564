/*
 * Callback that receives a voice message's remote URL. It marks the voice bean as no longer
 * querying and stores the URL both on the bean and in the message content. It then marks the
 * message as listened and refreshes the list row at the stored position.
 */
package com.jalvitra.shimi.core.ui.message.activity

import com.jalvitra.shimi.comn.bean.message.ChatParseMessage
import com.jalvitra.shimi.comn.bean.message.ChatVoiceBean
import com.jalvitra.shimi.comn.utils.MessageUtils

class VoiceUrlUpdate(val bean: ChatVoiceBean, val chatMessage: ChatParseMessage, val activity: PrivateConversationActivity, val position: Int) : Function1<String, Unit> {
    override fun invoke(url: String) {
        onVoiceUploaded(url)
    }

    fun onVoiceUploaded(url: String) {
        bean.query = false
        bean.remoteUrl = url
        var messageContent = chatMessage.message
        MessageUtils.setVoiceUrl(messageContent, url)
        // The safe call skips the listened flag when the message has no received status.
        messageContent.receivedStatus?.setListened()
        // The position captured at construction is used as given, so it must still point at this
        // message's row.
        activity.refreshMessageItem(position, chatMessage)
    }
}
