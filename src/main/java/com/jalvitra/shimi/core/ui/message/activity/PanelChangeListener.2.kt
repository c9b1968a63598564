package com.jalvitra.shimi.core.ui.message.activity

import android.widget.ImageView
import com.effective.android.panel.view.panel.IPanelView
import com.jalvitra.shimi.comn.widgets.emotion.PrivateChatPanelView
import com.jalvitra.shimi.core.R

internal class PanelChangeListener(private val activity: PrivateConversationActivity) :
    (IPanelView?) -> Unit {
    override fun invoke(panelView: IPanelView?) {
        // Every panel change hides the panel and clears messages, whatever the panel type.
        PrivateConversationActivity.setPanelVisible(activity,false)
        PrivateConversationActivity.getViewModel(activity).messages.postValue(arrayListOf())
        if (panelView is PrivateChatPanelView) {
            // The emoji button is selected only when the new panel is the emotion panel.
            activity.findViewById<ImageView>(R.id.iv_emoji).isSelected =
                panelView.id == R.id.panel_emotion
            PrivateConversationActivity.resetPanel(activity)
        }
    }
}
