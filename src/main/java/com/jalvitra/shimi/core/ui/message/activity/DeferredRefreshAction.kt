/*
 * Stored callback that, when run, loads the given page of messages for the target conversation in
 * the activity.
 */
package com.jalvitra.shimi.core.ui.message.activity

internal class DeferredRefreshAction(
    private val activity: PrivateConversationActivity,
    private val targetId: String,
    private val page: Int
) : () -> Unit {
    override fun invoke() {
        PrivateConversationActivity.loadMessages(activity,
            targetId, page
        )
    }
}
