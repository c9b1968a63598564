/*
 * Action that asks the activity's message view model to refresh its messages.
 */
package com.jalvitra.shimi.core.ui.message.activity

internal class RefreshMessagesAction(private val activity: GroupConversationActivity) : () -> Unit {
    override fun invoke() {
        activity.messageViewModel.refreshMessages()
    }
}
