/*
 * Callback that, when invoked, asks ARouter to build and navigate to one fixed route path.
 */
package com.jalvitra.shimi.ui.report

import com.alibaba.android.arouter.launcher.ARouter

object OpenRealNameAction:Function0<Unit>{
    override fun invoke() {
       ARouter.getInstance().build("/realname/activity/RealNameActivity").navigation()
    }

}
