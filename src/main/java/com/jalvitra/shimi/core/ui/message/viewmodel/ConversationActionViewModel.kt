package com.jalvitra.shimi.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** What the long-press menu of a conversation chose, for the message tab to carry out. */
class ConversationActionViewModel : ViewModel() {
    internal var targetId = ""
    private val deleteResult = MutableLiveData<Boolean?>()
    private val topResult = MutableLiveData<Boolean?>()
    private val clearExpiredResult = MutableLiveData<Boolean?>()

    fun currentTargetId() = targetId

    fun deleteResult() = deleteResult

    /** The new pin state. */
    fun topResult() = topResult

    fun clearExpiredResult() = clearExpiredResult
}
