/*
 * Asks the server, through the view model's apiService, to recall a group message, packing the
 * five identifiers into a GroupRecallMessageForm in parameter order.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import com.jalvitra.shimi.comn.basic.VoidResult
import com.jalvitra.shimi.comn.bean.forms.GroupRecallMessageForm
import com.jalvitra.shimi.comn.request.unwrapRoot

internal suspend fun recallMessageCoroutine(
    model: GroupConversationViewModel,
    conversationId: String,
    messageUid: String,
    sendTime: Long,
    messageId: Long,
    groupId: Long
) {
    val response = model.apiService.recallGroupMessage(GroupRecallMessageForm(
        conversationId,
        messageUid,
        sendTime,
        messageId,
        groupId
    ))
    // The unwrapped payload is only type-checked and then dropped; anything other than a
    // VoidResult throws ClassCastException.
    unwrapRoot(response) as VoidResult
}
