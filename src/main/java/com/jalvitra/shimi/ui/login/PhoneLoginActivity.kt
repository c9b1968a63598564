/*
 * Sends an SMS code to the typed phone number, then logs in with the number and the code. On
 * success, a complete profile goes to the main screen. Otherwise it goes to
 * FillInformationActivity with the login result's invite and gender flags. The screen closes
 * either way.
 */
package com.jalvitra.shimi.ui.login

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.base.BaseActivity
import com.jalvitra.shimi.comn.constant.RouterPaths
import com.jalvitra.shimi.comn.ext.singleClick
import com.jalvitra.shimi.comn.utils.AccountSession
import com.jalvitra.shimi.viewmodel.LoginViewModel

/** Login by phone number and the SMS code the server sent to it. */
class PhoneLoginActivity : BaseActivity() {
    private val viewModel: LoginViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.act_phone_login

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        viewModel.getLoginSuccess().observe(this) {
            // AccountSession is read once the login succeeds, and it decides between the main
            // screen and registration.
            if (AccountSession.isProfileComplete()) {
                ARouter.getInstance().build(RouterPaths.MAIN_ACTIVITY_PATH).navigation()
            } else {
                // needInviteCode arrives as a string, and only "True" counts as true.
                FillInformationActivity.start(this, it.needInviteCode == "True", it.inviteCode, it.confirmSex)
            }
            finish()
        }
    }

    override fun initEvents(rootView: View) {
        val phone = findViewById<EditText>(R.id.et_phone)
        // The phone number is trimmed before sending. Checking it is left to the view model.
        findViewById<View>(R.id.tv_send_code).singleClick { viewModel.sendSmsCode(phone.text.toString().trim()) }
        findViewById<View>(R.id.tv_login).singleClick {
            viewModel.loginByMobile(phone.text.toString().trim(), findViewById<EditText>(R.id.et_sms_code).text.toString().trim())
        }
    }
}
