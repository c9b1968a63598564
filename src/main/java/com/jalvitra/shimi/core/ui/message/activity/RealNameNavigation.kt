/*
 * Singleton no-argument action that opens the real-name center route through ARouter, with no
 * extras attached.
 */
package com.jalvitra.shimi.core.ui.message.activity

import com.alibaba.android.arouter.launcher.ARouter

object RealNameNavigation : Function0<Unit> {
    override fun invoke() {
        ARouter.getInstance().build("/realname/activity/RealCenterActivity").navigation()
    }
}
