package com.jalvitra.shimi.core.ui.message.activity

import kotlinx.coroutines.delay

internal class DelayedUrlAction(
    private val kind: String,
    private val activity: GroupConversationActivity,
    private val url: String?,
) {
    // Waits briefly, then opens the url when the action is of the url kind.
    suspend operator fun invoke() {
        // Waits 500 ms; if the coroutine is cancelled during the wait, nothing opens.
        delay(500)
        when (kind) {
            KIND_URL -> {
                // A null url returns silently; other kinds do nothing.
                activity.openUrl(url ?: return)
            }
        }
    }

    companion object {
        private const val KIND_URL: String = "Url"

    }
}
