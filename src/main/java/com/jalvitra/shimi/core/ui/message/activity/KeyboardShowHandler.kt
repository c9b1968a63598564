/*
 * Focus change handler that resets the activity's panel when the view gains focus; losing focus
 * does nothing.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.view.View

internal class KeyboardShowHandler(private val activity: PrivateConversationActivity) :
    (View?, Boolean) -> Unit {
    override fun invoke(view: View?, hasFocus: Boolean) {
        if (hasFocus) {
            PrivateConversationActivity.resetPanel(activity)
        }
    }
}
