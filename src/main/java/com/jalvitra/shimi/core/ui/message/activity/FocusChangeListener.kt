/*
 * Hides the group chat's input panels whenever a view gains focus; losing focus does nothing.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.view.View

internal class FocusChangeListener(private val activity: GroupConversationActivity)  :
    (View?, Boolean) -> Unit {
    override fun invoke(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            activity.run {
                hideInputPanels()
            }
        }
    }
}
