/*
 * Callback that reloads the activity's conversation whenever it is invoked.
 */
package com.jalvitra.shimi.core.ui.message.activity

internal class DeferredReloadAction(private val activity: PrivateConversationActivity) : () -> Unit {
    override fun invoke() {
        PrivateConversationActivity.reloadConversation(activity)
    }
}
