/*
 * Sends a new chat-up status to the server and mirrors it locally.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import com.jalvitra.shimi.comn.bean.forms.ChatUpStatusForm
import com.jalvitra.shimi.comn.request.unwrapRoot

internal suspend fun MessageTabViewModel.updateChatUpStatusAction(value: String) {
    val rsp = chatRepository.updateChatUpStatus(form = ChatUpStatusForm(value = value))
    unwrapRoot(rsp)
    // This line is reached only if the request and unwrapRoot finish without throwing, so local
    // state never runs ahead of the server.
    chatUpStatus.value = value
}
