package com.jalvitra.shimi.core.ui.message.activity

import android.view.View
import com.jalvitra.shimi.core.R

internal class EmojiClickListener(private val activity: PrivateConversationActivity) :
    (View?) -> Unit {
    override fun invoke(view: View?) {
        // A null view, or any other id, leaves the panel unchanged.
        if (view?.id ==R.id.iv_emoji){
            PrivateConversationActivity.resetPanel(activity)
        }
    }
}
