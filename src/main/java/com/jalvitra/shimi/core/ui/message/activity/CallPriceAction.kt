package com.jalvitra.shimi.core.ui.message.activity

import com.jalvitra.shimi.comn.ui.fragment.CallPriceAIFragment
import com.jalvitra.shimi.comn.ui.fragment.CallPriceFragment

class CallPriceAction(val activity: PrivateConversationActivity) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        showCallPriceDialog(p1)
    }

    /**
     * Does nothing when show is false.
     */
    fun showCallPriceDialog(show: Boolean) {
        if (show) {
            // Female users get the AI price fragment and others the standard one with source
            // "Chat"; both share the tag "FemaleCallFragment", so the tag alone cannot tell them
            // apart.
            if (activity.viewModel.isFemale) {
                var fragment = CallPriceAIFragment.newInstance(callType = "All", targetId = activity.viewModel.targetUserId)
                var supportFragmentManager = activity.supportFragmentManager
                fragment.show(supportFragmentManager, "FemaleCallFragment")
            } else {
                var fragment = CallPriceFragment.newInstance(callType = "All", targetId = activity.viewModel.targetUserId, source = "Chat")
                var supportFragmentManager2 = activity.supportFragmentManager
                fragment.show(supportFragmentManager2, "FemaleCallFragment")
            }
        }
    }
}
