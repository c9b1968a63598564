package com.jalvitra.shimi.core.ui.message.activity

import android.view.View
import com.jalvitra.shimi.core.R

internal class EmojiClickListener(private val messageActivity: GroupConversationActivity) :
    (View?) -> Unit {
    override fun invoke(v: View?) {
        // A null view, or any view other than the emoji button, is ignored.
        v?.run {
            if (id == R.id.iv_emoji) {
                messageActivity.run {
                    hideInputPanels()
                }
            }
        }
    }
}
