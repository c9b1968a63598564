/*
 * Handles an emoji-button click for whichever chat screen the listener was built with. Each public
 * constructor sets exactly one of the two activities, so only one branch of invoke acts. The
 * private chat resets its panel, and the group chat hides its input panels.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.view.View
import com.jalvitra.shimi.core.R

/**
 * The emoji button's click in the group chat ([GroupConversationActivity]) and in the private
 * chat ([PrivateConversationActivity]).
 */
internal class EmojiClickListener private constructor(
    private val messageActivity: GroupConversationActivity?,
    private val activity: PrivateConversationActivity?
) : (View?) -> Unit {
    constructor(messageActivity: GroupConversationActivity) : this(messageActivity, null)
    constructor(activity: PrivateConversationActivity) : this(null, activity)

    override fun invoke(v: View?) {
        activity?.let { invokePrivate(it, v) }
        // A null view, or a click on any other view, leaves the group chat untouched.
        v?.run {
            if (id == R.id.iv_emoji) {
                messageActivity?.run {
                    hideInputPanels()
                }
            }
        }
    }

    private fun invokePrivate(activity: PrivateConversationActivity, view: View?) {
        // A null view gives a null id, which never equals the emoji id.
        if (view?.id ==R.id.iv_emoji){
            PrivateConversationActivity.resetPanel(activity)
        }
    }
}
