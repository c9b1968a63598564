package com.jalvitra.shimi.core.ui.message.activity

import android.widget.ImageView
import com.effective.android.panel.interfaces.listener.OnPanelChangeListenerBuilder
import com.effective.android.panel.view.panel.IPanelView
import com.effective.android.panel.view.panel.PanelContainer
import com.jalvitra.shimi.comn.request.dp2px
import com.jalvitra.shimi.comn.widgets.emotion.PrivateChatPanelView
import com.jalvitra.shimi.core.R

internal class PanelChangeListener(
    private val messageActivity: GroupConversationActivity,
    private val builder: OnPanelChangeListenerBuilder
) : (IPanelView?) -> Unit {
    override fun invoke(panelView: IPanelView?) {
        messageActivity.run {
            setInputMode(false)
            if (panelView is PrivateChatPanelView) {
                // Only a PrivateChatPanelView can select the emoji icon, and only when it is the
                // emotion panel.
                findViewById<ImageView>(R.id.iv_emoji).isSelected = panelView.id == R.id.panel_emotion
                hideInputPanels()
            }
            // A null panel compares as null, so the phone icon is deselected.
            findViewById<ImageView>(R.id.iv_phone).isSelected = panelView?.bindingTriggerViewId == R.id.view_phone
            findViewById<PanelContainer>(R.id.panelContainer).apply {
                // New height is the container's current height plus 100 dp.
                setPanelHeight(height + dp2px(builder, 100), false)
            }
            chatViewModel.messageList.postValue(arrayListOf())
        }
    }
}
