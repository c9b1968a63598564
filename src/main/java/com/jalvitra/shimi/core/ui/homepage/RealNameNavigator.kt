/*
 * Navigates through ARouter to the /realname/activity/RealNameActivity route, with no extras and
 * no result.
 */
package com.jalvitra.shimi.core.ui.homepage

import com.alibaba.android.arouter.launcher.ARouter

object RealNameNavigator : () -> Unit {
    override fun invoke() {
        ARouter.getInstance().build("/realname/activity/RealNameActivity")
            .navigation()
    }
}
