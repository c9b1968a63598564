/*
 * Opens a call-price dialog fragment on request: CallPriceAIFragment when the view model reports
 * isFemale, otherwise CallPriceFragment with source "Chat", both with call type "All" and the
 * conversation's target user id.
 */
package com.jalvitra.shimi.core.ui.message.activity

import com.jalvitra.shimi.comn.ui.fragment.CallPriceAIFragment
import com.jalvitra.shimi.comn.ui.fragment.CallPriceFragment

class CallPriceAction(val activity: PrivateConversationActivity) : Function1<Boolean, Unit> {
    override fun invoke(show: Boolean) {
        showCallPriceDialog(show)
    }

    fun showCallPriceDialog(show: Boolean) {
        // A false argument does nothing, so this action only opens a dialog and never closes one.
        if (show) {
            if (activity.viewModel.isFemale) {
                var fragment = CallPriceAIFragment.newInstance(callType = "All", targetId = activity.viewModel.targetUserId)
                // Both branches use the same fragment tag, so a lookup by that tag finds whichever
                // fragment was shown.
                fragment.show(activity.supportFragmentManager, "FemaleCallFragment")
            } else {
                var fragment = CallPriceFragment.newInstance(callType = "All", targetId = activity.viewModel.targetUserId, source = "Chat")
                fragment.show(activity.supportFragmentManager, "FemaleCallFragment")
            }
        }
    }
}
