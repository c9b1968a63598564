/*
 * Deselects the emoji button, resets the activity's panel, and then hides the panel.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.widget.ImageView
import com.jalvitra.shimi.core.R

internal class EmojiPanelResetAction(private val activity: PrivateConversationActivity) : () -> Unit {
    override fun invoke() {
        activity.findViewById<ImageView>(R.id.iv_emoji).isSelected = false
        PrivateConversationActivity.resetPanel(activity)
        // Runs after the reset, so the panel is hidden in its reset state.
        PrivateConversationActivity.setPanelVisible(activity,false)
    }
}
