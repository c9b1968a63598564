/*
 * Action that asks the activity's message view model to load messages.
 */
package com.jalvitra.shimi.core.ui.message.activity

internal class LoadMessagesAction(private val activity: GroupConversationActivity) : () -> Unit {
    override fun invoke() {
        activity.messageViewModel.loadMessages()
    }
}
