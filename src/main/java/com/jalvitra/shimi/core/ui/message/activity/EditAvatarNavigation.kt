/*
 * Singleton no-argument action that uses ARouter to open the edit-info activity route; it serves
 * as a dialog button callback.
 */
package com.jalvitra.shimi.core.ui.message.activity

import com.alibaba.android.arouter.launcher.ARouter

object EditAvatarNavigation : Function0<Unit> {
    override fun invoke() {
        ARouter.getInstance().build("/core/activity/EditInfoActivity").navigation()
    }
}
