package com.jalvitra.shimi.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalvitra.shimi.comn.bean.message.ChatParseMessage
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel

/** The group chat's view model; the group chat (issue 10) builds on it. [messageList]: messages to add at the end of its list. */
class GroupConversationViewModel : BaseViewModel() {
    val messageList = MutableLiveData<ArrayList<ChatParseMessage>>()
}
