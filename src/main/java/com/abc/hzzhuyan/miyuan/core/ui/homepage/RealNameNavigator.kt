/*
 * Opens the real-name screen through ARouter by its route path, with no extras.
 */
package com.abc.hzzhuyan.miyuan.core.ui.homepage

import com.alibaba.android.arouter.launcher.ARouter

/**
 * 实名认证导航工具
 */
object RealNameNavigator : () -> Unit {
    override fun invoke() {
        ARouter.getInstance().build("/realname/activity/RealNameActivity").navigation()
    }
}
