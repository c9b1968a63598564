/*
 * Singleton no-argument action that opens the same edit-info route as EditAvatarNavigation through
 * ARouter.
 */
package com.jalvitra.shimi.core.ui.message.activity

import com.alibaba.android.arouter.launcher.ARouter

object EditInfoNavigation : Function0<Unit> {
    override fun invoke() {
        ARouter.getInstance().build("/core/activity/EditInfoActivity").navigation()
    }
}
