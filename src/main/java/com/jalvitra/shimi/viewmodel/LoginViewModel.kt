/*
 * Backs the login screens. One-click, WeChat and phone logins each call LoginManager inside
 * viewModelScope, and the session it reports lands in loginSuccess, which screens see only as
 * read-only LiveData. Failures become toasts through showError, which falls back to a generic
 * network-error text.
 */
package com.jalvitra.shimi.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.basic.ResponseError
import com.jalvitra.shimi.comn.bean.forms.SmsCodeForm
import com.jalvitra.shimi.comn.database.table.Session
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.UserService
import com.jalvitra.shimi.comn.request.checkRoot
import com.jalvitra.shimi.comn.utils.ToastUtils
import com.jalvitra.shimi.login.LoginManager
import kotlinx.coroutines.launch

/** The login screens: each way in goes through LoginManager; [getLoginSuccess] gets its session. */
class LoginViewModel : ViewModel() {
    /**
     * Handed out as MutableLiveData by getFragmentState, so screens both write and observe which
     * fragment is shown.
     */
    private val fragmentState = MutableLiveData<String>()
    private val wxLoginTrigger = MutableLiveData<Boolean>()
    private val loginSuccess = MutableLiveData<Session>()

    fun getFragmentState() = fragmentState

    /** true asks WeChat for a login code. */
    fun getWxLoginTrigger() = wxLoginTrigger

    fun getLoginSuccess(): LiveData<Session> = loginSuccess

    fun quickLogin(token: String) {
        // loginSuccess::setValue is the success callback, so whatever session LoginManager reports
        // reaches observers of getLoginSuccess.
        viewModelScope.launch { LoginManager.fastLogin(token, loginSuccess::setValue, ::showError) }
    }

    fun wxLogin(code: String) {
        viewModelScope.launch { LoginManager.doLoginByWinXin(code, loginSuccess::setValue) }
    }

    fun loginByMobile(phone: String, smsCode: String) {
        viewModelScope.launch { LoginManager.loginByMobile(phone, smsCode, loginSuccess::setValue, ::showError) }
    }

    fun sendSmsCode(phone: String) {
        viewModelScope.launch {
            try {
                ServiceLocator.create(UserService::class.java).sendSmsCode(SmsCodeForm(phone)).checkRoot()
                // The toast shows only after checkRoot accepted the reply; a rejected or failed
                // request skips it and goes to showError.
                ToastUtils.show("验证码已发送")
            } catch (e: Exception) {
                showError(e)
            }
        }
    }

    private fun showError(e: Throwable) = ToastUtils.show((e as? ResponseError)?.busiMessage ?: "网络错误")
}
