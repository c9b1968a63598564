/*
 * Navigates through ARouter to the route /core/activity/EditInfoActivity, with no extras, each
 * time it is invoked.
 */
package com.jalvitra.shimi.core.ui.message.activity

import com.alibaba.android.arouter.launcher.ARouter

internal object EditInfoNavigator : () -> Unit {
    override fun invoke() {
        ARouter.getInstance().build("/core/activity/EditInfoActivity")
            .navigation()
    }
}
