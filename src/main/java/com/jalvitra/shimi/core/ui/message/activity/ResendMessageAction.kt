/*
 * Holds one parsed chat message and, when invoked, asks the activity's view model to resend it.
 */
package com.jalvitra.shimi.core.ui.message.activity

import com.jalvitra.shimi.comn.bean.message.ChatParseMessage

class ResendMessageAction(val activity: PrivateConversationActivity, val message: ChatParseMessage) : Function0<Unit> {
    override fun invoke() {
        activity.viewModel.resendMessage(message)
    }
}
