/*
 * When invoked with true, opens the video call-price fragment for the profile's user; false does
 * nothing.
 */
package com.jalvitra.shimi.core.ui.homepage

import com.abc.hzzhuyan.miyuan.core.ui.homepage.MYHomePageActivity
import com.jalvitra.shimi.comn.ui.fragment.CallPriceFragment

class CallPriceDialogCallback(private val activity: MYHomePageActivity) : (Boolean) -> Unit {

    override fun invoke(show: Boolean) {
        showCallPriceFragment(show)
    }

    private fun showCallPriceFragment(show: Boolean) {
        if (!show) {
            return
        }
        // The target id is read from the view model when the dialog opens, not when the callback
        // is built.
        val dialog = CallPriceFragment.newInstance(
            callType = "Video",
            targetId = activity.viewModel.userId(),
            source = "Home"
        )
        dialog.show(activity.supportFragmentManager, "FemaleCallFragment")
    }
}
