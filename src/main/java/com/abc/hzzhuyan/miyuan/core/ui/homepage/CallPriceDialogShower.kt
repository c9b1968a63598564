/*
 * Opens the video call price dialog for the home page and passes in the activity's female call
 * view model; when asked not to show it, it does nothing.
 */
package com.abc.hzzhuyan.miyuan.core.ui.homepage

import com.jalvitra.shimi.comn.base.BaseDialogFragment
import com.jalvitra.shimi.comn.ui.fragment.CallPriceFragment

/**
 * 通话价格对话框显示工具
 */
class CallPriceDialogShower(private val activity: MYHomePageActivity) : (Boolean) -> Unit {
    fun showCallPriceDialog(show: Boolean) {
        if (show) {
            val femaleCallFragment: BaseDialogFragment = CallPriceFragment.newInstance(
                "Video",
                activity.viewModelOf().mFemaleCallViewModel, "Home"
            )
            // Each call with true shows a new fragment under the same tag.
            femaleCallFragment.show(activity.supportFragmentManager, "FemaleCallFragment")
        }
    }

    override fun invoke(show: Boolean) {
        showCallPriceDialog(show)
    }
}
