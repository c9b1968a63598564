/*
 * Restores the group chat's input area by deselecting the emoji and phone buttons, hiding the
 * input panels and leaving input mode.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.widget.ImageView
import com.effective.android.panel.interfaces.listener.OnPanelChangeListenerBuilder
import com.jalvitra.shimi.comn.ext.dp2px
import com.jalvitra.shimi.core.R

internal class ResetPanelAction(
    private val messageActivity: GroupConversationActivity,
    private val builder: OnPanelChangeListenerBuilder
) : () -> Unit {
    override fun invoke() {
        messageActivity.run {
            findViewById<ImageView>(R.id.iv_emoji).isSelected = false
            hideInputPanels()
            setInputMode(false)
            findViewById<ImageView>(R.id.iv_phone).isSelected = false
            // This 100 dp height is half the 200 dp that PanelChangeListener sets when a panel
            // opens.
            setPanelHeight(dp2px(builder, 100), true)
        }
    }
}
