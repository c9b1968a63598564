/*
 * Resolves the login-and-share service by its ARouter path on each call, and returns null when the
 * lookup yields nothing or another type.
 */
package com.jalvitra.shimi.core.ui.vip

import com.alibaba.android.arouter.launcher.ARouter
import com.jalvitra.shimi.comn.interfaces.routerservice.LoginAndShareService

internal object LoginAndShareServiceProvider : () -> LoginAndShareService? {
    override fun invoke(): LoginAndShareService? {
        val service =
            ARouter.getInstance().build("/app/service/LoginAndShareService").navigation()
        return service as? LoginAndShareService
    }
}
