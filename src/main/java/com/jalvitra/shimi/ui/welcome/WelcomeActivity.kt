/*
 * Runs on each creation of this screen: after an SDK init call, it asks AccountSession whether a
 * user is logged in, routes through ARouter to the main or login screen, and closes itself.
 */
package com.jalvitra.shimi.ui.welcome

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvitra.shimi.app.SdkInitializer
import com.jalvitra.shimi.comn.constant.RouterPaths
import com.jalvitra.shimi.comn.utils.AccountSession

/** The launcher: opens the main screen for a signed-in user, the login screen otherwise. */
@Route(path = RouterPaths.WELCOME_ACTIVITY)
class WelcomeActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SdkInitializer.initBdConvert(application, this)
        val path = if (AccountSession.isLoggedIn()) RouterPaths.MAIN_ACTIVITY_PATH else RouterPaths.LOGIN_ACTIVITY
        ARouter.getInstance().build(path).navigation(this)
        // Finishing right after navigation keeps this screen out of the back stack, so Back from
        // the next screen doesn't return here.
        finish()
    }
}
