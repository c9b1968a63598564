/*
 * Opens the real-name center screen through ARouter by building a request for its route path and
 * navigating with no extra arguments. One shared instance holds no state.
 */
package com.jalvitra.shimi.core.ui.message.activity

import com.alibaba.android.arouter.launcher.ARouter

internal class NavigateToRealCenter private constructor() : () -> Unit {
    override fun invoke() {
        val router = ARouter.getInstance()
        val requestBuilder = router.build("/realname/activity/RealCenterActivity")
        requestBuilder.navigation()
    }

    companion object {
        val instance: NavigateToRealCenter = NavigateToRealCenter()
    }
}
