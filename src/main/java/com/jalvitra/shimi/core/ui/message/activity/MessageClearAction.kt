/*
 * Deselects the emoji button and replaces the view model's message list with an empty list.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.widget.ImageView
import com.jalvitra.shimi.core.R

internal class MessageClearAction(private val activity: PrivateConversationActivity) : () -> Unit {
    override fun invoke() {
        activity.findViewById<ImageView>(R.id.iv_emoji).isSelected = false
        // postValue delivers later on the main thread, so observers get the empty list afterward.
        PrivateConversationActivity.getViewModel(activity).messages.postValue(arrayListOf())
    }
}
