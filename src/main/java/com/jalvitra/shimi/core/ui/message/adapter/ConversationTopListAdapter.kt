/*
 * Binds pinned conversations to avatar, name and unread-count cells. A conversation whose targetId
 * is "Action_Open" is a toggle cell rather than a chat, and its label reads expanded or collapsed
 * from the adapter's flag.
 */
package com.jalvitra.shimi.core.ui.message.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.comn.bean.LocalConversation
import com.jalvitra.shimi.comn.utils.MessageUtils
import com.jalvitra.shimi.core.R

/** The pinned conversations, five a row; the "Action_Open" cell expands or collapses them. */
class ConversationTopListAdapter : BaseQuickAdapter<LocalConversation, BaseViewHolder>(R.layout.item_conversation_top) {
    /**
     * Only the toggle cell's label depends on this flag; setExpanded does not rebind, so callers
     * have to refresh the list to show the change.
     */
    private var expanded = false

    fun isExpanded() = expanded

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    fun updateTopConversations(conversations: List<LocalConversation>) = setList(conversations)

    override fun convert(holder: BaseViewHolder, item: LocalConversation) {
        val isAction = item.targetId == "Action_Open"
        // The toggle cell gets no avatar image.
        holder.getView<SimpleDraweeView>(R.id.sdv_header).setImageURI(if (isAction) null else item.showUserInfo?.headPic)
        // A conversation without user info is labelled by its targetId; an unread count of 0 or
        // less hides the badge.
        holder.setText(R.id.tv_nickname, if (isAction) (if (expanded) "收起" else "展开") else item.showUserInfo?.nickname ?: item.targetId)
            .setText(R.id.tv_unread, MessageUtils.unreadText(item.conversation.unreadMessageCount))
            .setGone(R.id.tv_unread, item.conversation.unreadMessageCount <= 0)
    }
}
