/*
 * Signs a user in through one of four paths (WeChat code, quick-login token, phone plus SMS code,
 * or switching to a sub-account), then stores the returned session and notifies the rest of the
 * app. Each suspend login method sets a shared busy flag, calls the user API, unwraps the response
 * and hands the session to applySession. For a session whose registration is complete,
 * applySession notifies the router services and EventBus and then reconnects IM before calling the
 * caller's success callback. Business errors 1113 and 1114 end in handleLoginError, which shows a
 * dialog over the top activity. Logout and revoking a pending account deletion run on GlobalScope.
 */
package com.jalvitra.shimi.login

import com.alibaba.android.arouter.launcher.ARouter
import com.ishumei.smantifraud.SmAntiFraud
import com.jalvitra.shimi.comn.base.dialog.CommonDialog
import com.jalvitra.shimi.comn.basic.ResponseError
import com.jalvitra.shimi.comn.bean.events.LoginEvent
import com.jalvitra.shimi.comn.bean.forms.MobileLoginForm
import com.jalvitra.shimi.comn.bean.forms.MobileQuickForm
import com.jalvitra.shimi.comn.bean.forms.RevokeDestroyForm
import com.jalvitra.shimi.comn.bean.forms.UserIdForm
import com.jalvitra.shimi.comn.bean.forms.WeiXinForm
import com.jalvitra.shimi.comn.constant.ResourceUrls
import com.jalvitra.shimi.comn.network.ServiceLocator.ServiceCreator
import com.jalvitra.shimi.comn.network.api.UserService
import com.jalvitra.shimi.comn.database.table.Session
import com.jalvitra.shimi.comn.helper.DefaultTabHelper
import com.jalvitra.shimi.comn.init.CommonInit
import com.jalvitra.shimi.comn.interfaces.routerservice.AppCommonService
import com.jalvitra.shimi.comn.interfaces.routerservice.LiveSdkService
import com.jalvitra.shimi.comn.manager.AppConfigManager
import com.jalvitra.shimi.comn.manager.ImManager
import com.jalvitra.shimi.comn.manager.LogoutManager
import com.jalvitra.shimi.comn.request.checkRoot
import com.jalvitra.shimi.comn.request.unwrapRoot
import com.jalvitra.shimi.comn.ui.web.WebActivity
import com.jalvitra.shimi.comn.utils.AccountSession
import com.jalvitra.shimi.comn.utils.CacheHelper
import com.jalvitra.shimi.comn.utils.DebugLogger
import com.jalvitra.shimi.comn.utils.LoginStatusUtils
import com.jalvitra.shimi.comn.utils.PreferenceUtils
import com.jalvitra.shimi.comn.utils.ToastUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.rong.imlib.RongIMClient
import java.util.concurrent.TimeUnit
import java.util.logging.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

object LoginManager {
    /**
     * These values are written under the "Last_Login" cache key by applySession.
     */
    const val LOGIN_TYPE_WEIXIN = 0
    const val LOGIN_TYPE_MOBILE = 1
    const val LOGIN_TYPE_QUICK = 2
    const val LOGIN_TYPE_OTHER = 3
    /**
     * This flag is shared by all four login methods, so while any one of them is running, every
     * other call only shows a toast and returns.
     */
    private var isLoggingIn = false
    val logger: Logger = DebugLogger.getLogger("LoginManager")

    /**
     * The API service is created on first use, not when the object is loaded.
     */
    private val accountApi by lazy {
        ServiceCreator.create(UserService::class.java)
    }

    /**
     * IM is disconnected now and force-connected 100 ms later on the main thread, so the new
     * session's IM connection replaces any connection from an earlier session.
     */
    private fun scheduleLoginSuccess() {
        ImManager.disconnect()
        Observable.timer(100, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::onLoginSuccessDelayed)
    }

    private fun onLoginSuccessDelayed(l: Long) {
        DebugLogger
            .debug("DXC 登录成功  连接融云")
        ImManager.connect(force = true)
    }

    /**
     * Only ResponseError codes 1113 and 1114 produce UI; any other exception is left to the
     * caller's own handling, such as a printed stack trace or the error callback.
     */
    private fun handleLoginError(e: Exception) {
        logger.info("当前的线程=" + Thread.currentThread().name)
        if (e is ResponseError) {
            when (e.busiCode) {
                // 账号封禁
                1113 -> {
                    // If no activity is in front, the ban dialog is skipped.
                    val activity = CommonInit.instance.getTopActivity() ?: return
                    // The first button opens the "customerUrl" from errorData, and if that value
                    // is missing or is not a String, the click does nothing; the second button
                    // opens the help page.
                    CommonDialog(activity).show(
                        e.busiMessage,
                        CommonDialog.ButtonConfig(
                            { WebActivity.start(activity, e.errorData?.get("customerUrl") as? String ?: return@ButtonConfig) },
                            { WebActivity.start(activity, ResourceUrls.helpUrl) }
                        ),
                        "封禁提醒", "平台规范", "发起申诉"
                    )
                }
                // 账号注销中
                1114 -> {
                    // The dialog is shown only when errorData carries both "tips" and "token" as
                    // strings; the first button logs out and the second sends the token to
                    // revokeDestroy.
                    val errorData = e.errorData
                    if (errorData != null) {
                        val tips = errorData["tips"] as? String
                        val token = errorData["token"] as? String
                        if (tips != null && token != null) {
                            val topActivity = CommonInit.instance.getTopActivity()
                            if (topActivity != null) {
                                CommonDialog(topActivity).show(
                                    tips,
                                    CommonDialog.ButtonConfig(
                                        { LogoutManager.instance().logout() },
                                        { revokeDestroy(token) }
                                    ),
                                    "温馨提示", "撤回注销", "仍要注销"
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The default header and nickname are cleared before the new session is saved, so values left
     * by the previous account are not reused.
     */
    private fun applySession(session: Session, loginType: Int = 0, success: (Session) -> Unit) {
        AppConfigManager.defaultHeader = ""
        PreferenceUtils.put("DefaultHeader", "")
        PreferenceUtils.put("DefaultNickname", "")
        // Sub-account login passes -1, which keeps the stored last login type unchanged.
        if (loginType >= 0) {
            CacheHelper.putInt("Last_Login", loginType)
        }
        AccountSession.saveSession(session)
        PreferenceUtils.put("AgreeUp", session.agreeUp)
        DefaultTabHelper.saveTabIndex(session.defaultTabIndex)
        // Only a session with regComplete runs the full sign-in, which notifies both router
        // services, posts LoginEvent(true) and marks the user as logged in; otherwise success gets
        // the session with none of these steps.
        if (session.regComplete) {
            (ARouter.getInstance().build("/lingmeng_sdk/service/LingMengLiveSdkService").navigation() as? LiveSdkService)?.onLogin(session)
            (ARouter.getInstance().build("/app/service/AppCommonService").navigation() as? AppCommonService)?.onLogin(session)
            EventBus.getDefault().post(LoginEvent(true))
            LoginStatusUtils.saveLoginStatus()
            AccountSession.setLoggedIn(true)
            connectImThenComplete(session, success)
        } else {
            success(session)
        }
    }

    /**
     * In both branches, regComplete leads to scheduleLoginSuccess followed by success(session);
     * the connection status only decides whether that pair runs right away or is handed to
     * ImManager.runWhenConnected.
     */
    private fun connectImThenComplete(session: Session, success: (Session) -> Unit) {
        if (session.regComplete) {
            if (RongIMClient.getInstance().currentConnectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                ImManager.runWhenConnected {
                    scheduleLoginSuccess()
                    success(session)
                }
            } else {
                scheduleLoginSuccess()
                success(session)
            }
        } else {
            success(session)
        }
    }

    /**
     * The request runs on GlobalScope outside the caller's lifecycle, so a failure is only printed
     * and the user sees a toast only on success.
     */
    private fun revokeDestroy(token: String) {
        GlobalScope.launch {
            try {
                val result = accountApi.revokeDestroy(RevokeDestroyForm(token))
                result.checkRoot()
                ToastUtils.show("撤回注销成功，请重新登录")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    // 通过微信登录
    suspend fun doLoginByWinXin(
        wxCode: String,
        success: ((Session) -> Unit)
    ) {
        if (isLoggingIn) {
            ToastUtils.show("当前正在登录中，请不要重复操作")
            return
        }
        try {
            // 设置登录标记为true
            isLoggingIn = true
            val result = accountApi.loginByWeiXin(WeiXinForm(wxCode, "YOUR_WECHAT_APP_ID", SmAntiFraud.getDeviceId() ?: ""))
            // The codes 1113 and 1114 passed here are the same codes that handleLoginError shows
            // dialogs for.
            val session = unwrapRoot(result, 1113, 1114)
            applySession(session, LOGIN_TYPE_WEIXIN, success)
        } catch (e: Exception) {
            e.printStackTrace()
            handleLoginError(e)
        } finally {
            // Resetting the flag in finally allows another attempt after success or any exception.
            isLoggingIn = false
        }
    }

    // 快捷登录
    suspend fun fastLogin(
        token: String,
        success: ((Session) -> Unit),
        error : ((Throwable) -> Unit)? = null
    ) {
        if (isLoggingIn) {
            ToastUtils.show("当前正在登录中，请不要重复操作")
            return
        }
        try {
            // 设置登录标记为true
            isLoggingIn = true
            val result = accountApi.quickLogin(MobileQuickForm( token, SmAntiFraud.getDeviceId() ?: ""))
            val session = unwrapRoot(result, 1113, 1114)
            applySession(session, LOGIN_TYPE_QUICK, success)
        } catch (e: Exception) {
            // The caller's error callback runs before the ban or deletion dialog is considered.
            error?.invoke(e)
            handleLoginError(e)
        } finally {
            isLoggingIn = false
        }
    }

    // 手机号登录
    suspend fun loginByMobile(
        phone: String,
        smsCode: String,
        success: (Session) -> Unit,
        error : ((Throwable) -> Unit)? = null
    ) {
        if (isLoggingIn) {
            ToastUtils.show("当前正在登录中，请不要重复操作")
            return
        }
        try {
            // 设置登录标记为true
            isLoggingIn = true
            val result = accountApi.loginByMobile(MobileLoginForm(phone, smsCode, deviceId = SmAntiFraud.getDeviceId() ?: ""))
            val session = unwrapRoot(result, 1113, 1114)
            applySession(session, LOGIN_TYPE_MOBILE, success)
        } catch (e: Exception) {
            error?.invoke(e)
            handleLoginError(e)
        } finally {
            isLoggingIn = false
        }
    }

    // 子账号登录
    suspend fun loginBySubAccount(userId: Long, success: (Session) -> Unit) {
        // Switching to the account that is already signed in returns silently, before the busy
        // check, so no toast appears.
        if (userId == AccountSession.getUserId()) {
            return
        }
        if (isLoggingIn) {
            ToastUtils.show("当前正在登录中，请不要重复操作")
            return
        }
        try {
            // 设置登录标记为true
            isLoggingIn = true
            val result = accountApi.loginBySubAccount(UserIdForm(userId))
            val session = unwrapRoot(result, 1113, 1114)
            applySession(session, -1, success)
        } catch (e: Exception) {
            handleLoginError(e)
            e.printStackTrace()
        } finally {
            isLoggingIn = false
        }
    }

    /**
     * Both callbacks go straight to LoginStatusUtils.exitToLogin.
     */
    fun connectIm(
        success: (()-> Unit)? = null,
        error : ((Throwable) -> Unit)? = null
    ) {
        LoginStatusUtils.exitToLogin(success, error)
    }

    fun doLoginOut(
        success: () -> Unit,
        error : ((Throwable) -> Unit)? = null
    ) {
        // Success or failure is reported on the main thread. After the server call succeeds,
        // connectIm hands both callbacks to LoginStatusUtils.exitToLogin.
        GlobalScope.launch {
            try {
                val result = accountApi.logout()
                result.checkRoot()
                withContext(Dispatchers.Main) {
                    connectIm(success, error)
                }
            }catch (e : Throwable) {
                e.printStackTrace()
                withContext(Dispatchers.Main) {
                    error?.invoke(e)
                }
            }
        }
    }

    /**
     * Completes sign-in from the session already stored, not one passed in; unlike applySession,
     * it notifies only AppCommonService and connects IM directly, without the disconnect and 100
     * ms delay.
     */
    fun completeLogin( ) {
        // 标记为登录成功
        AccountSession.setLoginState(true)
        // 通知其他登录成功的回调
        (ARouter.getInstance().build("/app/service/AppCommonService").navigation() as? AppCommonService)?.onLogin(
            AccountSession.getSession()
        )

        EventBus.getDefault().post(LoginEvent(true))     //发送登录事件
        LoginStatusUtils.saveLoginStatus()
        //连接融云
        ImManager.connect(force = true)
        AccountSession.setLoggedIn(true)
    }

    fun verifyWeiXinCode(code: String, callback: () -> Unit = {}) {

    }
}
