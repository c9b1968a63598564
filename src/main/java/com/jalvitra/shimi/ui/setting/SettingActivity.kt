/*
 * The settings screen only routes to other places. Three rows open other screens, either directly
 * or through ARouter. Logout first asks for confirmation, then returns to login on success or
 * toasts the failure's message.
 */
package com.jalvitra.shimi.ui.setting

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.base.BaseActivity
import com.jalvitra.shimi.comn.base.dialog.CommonDialog
import com.jalvitra.shimi.comn.constant.RouterPaths
import com.jalvitra.shimi.comn.ext.click
import com.jalvitra.shimi.comn.utils.LoginStatusUtils
import com.jalvitra.shimi.comn.utils.ToastUtils
import com.jalvitra.shimi.comn.widgets.HeaderPageView
import com.jalvitra.shimi.login.LoginManager
import com.jalvitra.shimi.ui.safe.AccountAndSecurityActivity

/** Settings: account security, invoices, about us and logout. */
class SettingActivity : BaseActivity() {

    companion object {
        /**
         * The level travels as the "AnchorLevel" int extra on the starting intent.
         */
        fun start(activity: Activity, anchorLevel: Int) {
            activity.startActivity(Intent(activity, SettingActivity::class.java).putExtra("AnchorLevel", anchorLevel))
        }
    }

    override fun getLayoutId() = R.layout.act_setting

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        findViewById<HeaderPageView>(R.id.header_view).textTitle.text = "设置"
    }

    override fun initEvents(rootView: View) {
        findViewById<HeaderPageView>(R.id.header_view).imageViewBack.click { finish() }
        findViewById<View>(R.id.tv_setting_safe).click {
            startActivity(Intent(this, AccountAndSecurityActivity::class.java))
        }
        findViewById<View>(R.id.tv_setting_invoice).click {
            // ARouter builds the invoice route from its path, and passing this activity as the
            // context starts the invoice page from here.
            ARouter.getInstance().build(RouterPaths.APPLY_INVOICE_ACTIVITY).navigation(this)
        }
        findViewById<View>(R.id.tv_setting_about).click {
            startActivity(Intent(this, AboutUsActivity::class.java))
        }
        findViewById<View>(R.id.tv_setting_logout).click {
            // The logout runs only from the dialog's right button. doLoginOut gets two callbacks:
            // the first exits to login, and the second toasts the error's message.
            CommonDialog(this).show("确定退出登录吗？", CommonDialog.ButtonConfig(right = {
                LoginManager.doLoginOut({ LoginStatusUtils.exitToLogin() }, { ToastUtils.show(it.message) })
            }))
        }
    }
}
