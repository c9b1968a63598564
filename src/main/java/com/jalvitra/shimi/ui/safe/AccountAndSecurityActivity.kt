/*
 * The last UserBindInfo received is kept in bindInfo, and together with phoneVerified it decides
 * what the single phone submit does: bind a number, verify the bound number, or change it. Every
 * view-model result is observed here. A success re-queries the bind info, which re-renders the
 * screen through render, and a failure goes to showError. WeChat and Alipay codes come back as
 * EventBus events, and the two subscribers pass them to the view model's bind calls.
 */
package com.jalvitra.shimi.ui.safe

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alipay.sdk.app.AuthTask
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.base.BaseVMActivity
import com.jalvitra.shimi.comn.base.dialog.CommonDialog
import com.jalvitra.shimi.comn.basic.NetState
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.bean.beans.UserBindInfo
import com.jalvitra.shimi.comn.bean.events.AliAuthCodeEvent
import com.jalvitra.shimi.comn.bean.events.WeiXinCodeEvent
import com.jalvitra.shimi.comn.ext.click
import com.jalvitra.shimi.comn.utils.ToastUtils
import com.jalvitra.shimi.comn.widgets.HeaderPageView
import com.jalvitra.shimi.core.viewmodel.UserBindViewModel
import com.jalvitra.shimi.login.WxApiFactory
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlin.concurrent.thread

/**
 * Account security: the bound phone (bind; or change: the bound number's code first, then the new
 * number's), WeChat and Alipay (bind through their authorisation, unbind after a confirm).
 */
class AccountAndSecurityActivity : BaseVMActivity<UserBindViewModel>() {

    /**
     * It is replaced only in render. The click handlers read it to choose between bind and unbind.
     */
    private var bindInfo = UserBindInfo()

    /** The bound phone's code was accepted: the next submit binds the new number. */
    private var phoneVerified = false

    private val phone by lazy { findViewById<EditText>(R.id.et_phone) }
    private val code by lazy { findViewById<EditText>(R.id.et_code) }

    override fun getLayoutId() = R.layout.act_account_security

    override fun isRegisterEventBus() = true

    /**
     * It is overridden with an empty body, so a NetState change does nothing visible on this
     * screen.
     */
    override fun showLoadState(state: NetState) {}

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        findViewById<HeaderPageView>(R.id.header_view).textTitle.text = "账号与安全"
        // A failed query leaves the previous bindInfo in place and only reports the error.
        viewModel.bindInfo.observe(this) { data -> data.t?.let { render(it) } ?: showError(data) }
        // One result serves two steps. With no phone bound, it is the bind itself. Otherwise it is
        // read as the check of the bound number's code, which opens the new-number step.
        viewModel.bindPhoneData.observe(this) {
            if (!it.isSuccess) return@observe showError(it)
            if (bindInfo.phone.isEmpty()) {
                ToastUtils.show("绑定成功")
                viewModel.queryBindInfo()
            } else {
                phoneVerified = true
                // render shows the number field again and switches the button to the change step.
                render(bindInfo)
            }
        }
        viewModel.changeBindPhoneData.observe(this) {
            if (!it.isSuccess) return@observe showError(it)
            // It is reset before the query, so the next render hides the number field again for
            // the newly bound phone.
            phoneVerified = false
            ToastUtils.show("更换成功")
            viewModel.queryBindInfo()
        }
        // The four bind and unbind results share one handler, and a success reloads the bind info.
        listOf(viewModel.bindWinXinData, viewModel.bindAliData, viewModel.unBindWinXinData, viewModel.unBindAliData).forEach { live ->
            live.observe(this) { if (it.isSuccess) viewModel.queryBindInfo() else showError(it) }
        }
        viewModel.aliPayAuth.observe(this) { data ->
            val authInfo = data.t?.authInfo ?: return@observe showError(data)
            // The Alipay authorisation blocks until it answers, so it runs off the main thread.
            thread {
                val result = AuthTask(this).authV2(authInfo, true)
                // The result is a string of &-separated key=value pairs, and only the auth_code
                // value is kept. For example, "success=true&auth_code=abc" gives "abc".
                val authCode = result["result"]?.split("&")?.firstOrNull { it.startsWith("auth_code=") }?.substringAfter("=")
                // Only a resultStatus of "9000" together with a non-empty code posts anything. Any
                // other outcome leaves the screen as it was.
                if (result["resultStatus"] == "9000" && !authCode.isNullOrEmpty()) {
                    // The event reaches receiveAliCode, which sends the code to bindAliPay.
                    runOnUiThread { EventBus.getDefault().post(AliAuthCodeEvent(authCode)) }
                }
            }
        }
        viewModel.queryBindInfo()
    }

    override fun initEvents(rootView: View) {
        findViewById<HeaderPageView>(R.id.header_view).imageViewBack.click { finish() }
        // The step is chosen at tap time. With no phone bound, the typed number is bound. With a
        // bound phone not yet verified, the bound number is sent with the code and the number
        // field is ignored. After verification, the typed number replaces the bound one.
        findViewById<View>(R.id.tv_phone_submit).click {
            val number = phone.text.toString().trim()
            val smsCode = code.text.toString().trim()
            when {
                bindInfo.phone.isEmpty() -> viewModel.bindPhone(number, smsCode)
                !phoneVerified -> viewModel.validateMobile(bindInfo.phone, smsCode)
                else -> viewModel.changeBindPhone(number, smsCode)
            }
        }
        findViewById<View>(R.id.tv_wx_state).click {
            // An empty WeChat nickname counts as unbound. The bind then waits for a
            // WeiXinCodeEvent.
            if (bindInfo.wxNickname.isEmpty()) WxApiFactory.requestLogin(this)
            else confirmUnbind("微信") { viewModel.unbindWinXin() }
        }
        findViewById<View>(R.id.tv_ali_state).click {
            // The Alipay bind first fetches authInfo, and the aliPayAuth observer runs the
            // authorisation.
            if (bindInfo.aliNickname.isEmpty()) viewModel.getAliPayAuthInfo()
            else confirmUnbind("支付宝") { viewModel.unbindAliPay() }
        }
    }

    private fun render(info: UserBindInfo) {
        bindInfo = info
        findViewById<TextView>(R.id.tv_phone_state).text = "手机号：" + info.phone.ifEmpty { "未绑定" }
        findViewById<TextView>(R.id.tv_wx_state).text = "微信：" + info.wxNickname.ifEmpty { "去绑定" }
        findViewById<TextView>(R.id.tv_ali_state).text = "支付宝：" + info.aliNickname.ifEmpty { "去绑定" }
        // The number field is hidden only during the verify step, when the code is checked against
        // the number already bound.
        phone.visibility = if (info.phone.isNotEmpty() && !phoneVerified) View.GONE else View.VISIBLE
        phone.hint = if (info.phone.isEmpty()) "请输入手机号" else "请输入新手机号"
        // The code field is cleared on every render, so a code typed for one step is not carried
        // into the next.
        code.text = null
        findViewById<TextView>(R.id.tv_phone_submit).text = when {
            info.phone.isEmpty() -> "绑定手机号"
            !phoneVerified -> "验证原手机号"
            else -> "更换手机号"
        }
    }

    /**
     * unbind runs only from the dialog's right button.
     */
    private fun confirmUnbind(name: String, unbind: () -> Unit) {
        CommonDialog(this).show("确定解绑$name 吗？", CommonDialog.ButtonConfig(right = unbind))
    }

    /** The codes the view model expects (1016, 1311) carry tips, shown in a dialog; other errors as a toast. */
    private fun showError(data: ReactiveData<*>) {
        // A result without an error shows nothing.
        val error = data.error ?: return
        val tips = error.errorData?.get("tips")?.toString()
        if (tips != null) CommonDialog(this).show(tips, title = "提示") else ToastUtils.show(error.busiMessage)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveWeiXinCode(event: WeiXinCodeEvent) = viewModel.bindWinXin(event.code)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveAliCode(event: AliAuthCodeEvent) = viewModel.bindAliPay(event.code)
}
