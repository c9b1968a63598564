/*
 * Runs with the panel view reported by the panel library's change callback, for whichever chat
 * screen built it. For the group chat, it leaves input mode and syncs the emoji and phone buttons
 * with the shown panel. It then sets a 200 dp panel height through the builder and posts an empty
 * message list. For the private chat, it hides the panel and posts an empty message list. When the
 * view is a PrivateChatPanelView, it also updates the emoji button and resets the panel.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.widget.ImageView
import com.effective.android.panel.interfaces.listener.OnPanelChangeListenerBuilder
import com.effective.android.panel.view.panel.IPanelView
import com.jalvitra.shimi.comn.ext.dp2px
import com.jalvitra.shimi.comn.widgets.emotion.PrivateChatPanelView
import com.jalvitra.shimi.core.R

/**
 * Panel changes of the group chat ([GroupConversationActivity], with its listener builder) and of
 * the private chat ([PrivateConversationActivity]).
 */
internal class PanelChangeListener private constructor(
    private val messageActivity: GroupConversationActivity?,
    private val builder: OnPanelChangeListenerBuilder?,
    private val activity: PrivateConversationActivity?
) : (IPanelView?) -> Unit {
    /**
     * The group chat needs a builder, because invoke dereferences it with !! to convert 200 dp.
     */
    constructor(messageActivity: GroupConversationActivity, builder: OnPanelChangeListenerBuilder) :
        this(messageActivity, builder, null)
    constructor(activity: PrivateConversationActivity) : this(null, null, activity)

    override fun invoke(panelView: IPanelView?) {
        // Only one of activity and messageActivity is non-null, so only one of these blocks runs.
        activity?.let { invokePrivate(it, panelView) }
        messageActivity?.run {
            setInputMode(false)
            // Only a PrivateChatPanelView drives the emoji button, which is selected just when
            // that panel's id is panel_emotion.
            if (panelView is PrivateChatPanelView) {
                findViewById<ImageView>(R.id.iv_emoji).isSelected = panelView.id == R.id.panel_emotion
                hideInputPanels()
            }
            // This runs for every panel; a null panel gives a null trigger id, so the phone button
            // is deselected.
            findViewById<ImageView>(R.id.iv_phone).isSelected = panelView?.bindingTriggerViewId == R.id.view_phone
            // A panel is 100 dp taller than the keyboard's 100 dp (ResetPanelAction), whichever
            // panel or keyboard came before.
            setPanelHeight(dp2px(builder!!, 200), false)
            chatViewModel.messageList.postValue(arrayListOf())
        }
    }

    private fun invokePrivate(activity: PrivateConversationActivity, panelView: IPanelView?) {
        // This runs before any type check, so every panel change in the private chat hides the
        // panel and clears messages.
        PrivateConversationActivity.setPanelVisible(activity,false)
        PrivateConversationActivity.getViewModel(activity).messages.postValue(arrayListOf())
        if (panelView is PrivateChatPanelView) {
            activity.findViewById<ImageView>(R.id.iv_emoji).isSelected =
                panelView.id == R.id.panel_emotion
            PrivateConversationActivity.resetPanel(activity)
        }
    }
}
