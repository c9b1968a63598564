/*
 * Resets the group chat's input controls when invoked, deselecting both the emoji and phone
 * buttons before adjusting the panel.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.widget.ImageView
import com.jalvitra.shimi.core.R

internal class ClearPanelAction(private val messageActivity: GroupConversationActivity) :
    () -> Unit {
    override fun invoke() {
        messageActivity.run {
            findViewById<ImageView>(R.id.iv_emoji).isSelected = false
            findViewById<ImageView>(R.id.iv_phone).isSelected = false
            setPanelHeight(-1, false)
            // postValue hands the empty list to observers on a later main-thread pass.
            chatViewModel.messageList.postValue(arrayListOf())
        }
    }
}
