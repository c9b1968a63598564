/*
 * Binds each LocalConversation to an item_conversation row: the avatar, a name, a message preview,
 * the sent time and an unread badge, with text built by MessageUtils. Taps on the avatar go to the
 * adapter's child click listener. updateConversations swaps the whole list in place.
 */
package com.abc.hzzhuyan.miyuan.core.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.comn.bean.LocalConversation
import com.jalvitra.shimi.comn.utils.MessageUtils
import com.jalvitra.shimi.core.R

/** The conversation list: the other user, the last message, its time and the unread count. */
class ConversationListAdapter : BaseQuickAdapter<LocalConversation, BaseViewHolder>(R.layout.item_conversation) {
    init {
        addChildClickViewIds(R.id.sdv_header)
    }

    /** Shows [conversations] in place of the list held now. */
    fun updateConversations(conversations: List<LocalConversation>) {
        // Clearing the list held as data and then adding it back would leave it empty, so the same
        // instance is left as it is.
        if (conversations === data) return
        data.clear()
        data.addAll(conversations)
    }

    override fun convert(holder: BaseViewHolder, item: LocalConversation) {
        val conversation = item.conversation
        // With no showUserInfo the avatar gets a null URI and the name falls back to the
        // conversation's targetId.
        holder.getView<SimpleDraweeView>(R.id.sdv_header).setImageURI(item.showUserInfo?.headPic)
        // The badge is hidden for a count of zero or less, so a count of 0 shows nothing.
        holder.setText(R.id.tv_nickname, item.showUserInfo?.nickname ?: conversation.targetId)
            .setText(R.id.tv_content, MessageUtils.preview(conversation.latestMessage))
            .setText(R.id.tv_time, MessageUtils.formatTime(conversation.sentTime))
            .setText(R.id.tv_unread, MessageUtils.unreadText(conversation.unreadMessageCount))
            .setGone(R.id.tv_unread, conversation.unreadMessageCount <= 0)
    }
}
