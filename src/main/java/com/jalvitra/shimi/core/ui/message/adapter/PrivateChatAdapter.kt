package com.jalvitra.shimi.core.ui.message.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvitra.shimi.comn.bean.message.ChatParseMessage
import com.jalvitra.shimi.comn.bean.message.ChatVoiceBean
import com.jalvitra.shimi.comn.utils.MessageUtils
import com.jalvitra.shimi.core.R

/** A private chat's messages: the other user's on the left, the user's own on the right with a resend mark when sending failed. */
class PrivateChatAdapter : BaseQuickAdapter<ChatParseMessage, BaseViewHolder>(R.layout.item_private_chat) {
    init {
        addChildClickViewIds(R.id.tv_left, R.id.tv_right, R.id.tv_resend)
        addChildLongClickViewIds(R.id.tv_left, R.id.tv_right)
    }

    override fun convert(holder: BaseViewHolder, item: ChatParseMessage) {
        holder.setText(if (item.isSend) R.id.tv_right else R.id.tv_left, textOf(item))
            .setGone(R.id.tv_left, item.isSend)
            .setGone(R.id.tv_right, !item.isSend)
            .setGone(R.id.tv_resend, item.sendStatus != -1)
    }

    /** A text as it is; a voice by its length, marked until the other user's one was listened to. */
    fun textOf(item: ChatParseMessage): String = when (val content = item.content) {
        is ChatVoiceBean -> "[语音] ${content.duration}\"" + if (!item.isSend && item.message.receivedStatus?.isListened == false) " ●" else ""
        is String -> if (item.type == "Text") content else MessageUtils.preview(item.message.content)
        else -> MessageUtils.preview(item.message.content)
    }
}
