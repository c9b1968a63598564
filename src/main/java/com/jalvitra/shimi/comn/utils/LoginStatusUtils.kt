/*
 * Keeps a per-user login flag in the local database and tears down session state when the user
 * leaves. getLoginStatusLiveData reads the stored flag once, synchronously, into a new LiveData.
 * exitToLogin runs the teardown steps in a fixed order, then either calls the caller's callback or
 * opens the login page. When IM is connected, it does that last step only after the IM logout
 * callback fires. saveLoginStatus and logout write in fire-and-forget coroutines on the IO
 * dispatcher, and runCatching swallows their failures.
 */
package com.jalvitra.shimi.comn.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.jalvitra.shimi.comn.bean.events.LoginEvent
import com.jalvitra.shimi.comn.database.HuanQueDatabase
import com.jalvitra.shimi.comn.database.table.LoginStatus
import com.jalvitra.shimi.comn.helper.TouchActionHelper
import com.jalvitra.shimi.comn.manager.AppStateManager
import com.jalvitra.shimi.comn.manager.ImManager
import com.jalvitra.shimi.comn.manager.SocketManager
import com.jalvitra.shimi.comn.manager.player.PlayerLifecycleHelper
import com.jalvitra.shimi.comn.viewmodel.PhoneCallViewModel
import io.rong.imlib.RongIMClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * 登录状态
 */
object LoginStatusUtils {

    /**
     * 从本地数据库获取登录状态
     */
    fun getLoginStatusLiveData(): LiveData<Boolean?> {
        // The returned LiveData is set once here and never updated afterwards. Setting value this
        // way must happen on the main thread.
        val liveData = MutableLiveData<Boolean?>()
        val loginStatusLiveData =
            HuanQueDatabase.instance.loginStatusDao().getLoginStatus(AccountSession.instance.currentUserId())
        // The result is null only when the DAO returns null. If the DAO's LiveData has not
        // delivered a value yet, its value is null and the result becomes false. Otherwise the
        // result is the stored login flag.
        liveData.value = if (loginStatusLiveData == null) null else loginStatusLiveData.value?.login
            ?: false
        return liveData
    }

    /**
     * 退出登录并清理相关状态
     * @param onSuccess 完成后回调，为空时跳转登录页
     * @param onError 异常回调
     */
    fun exitToLogin(onSuccess: (() -> Unit)? = null, onError: ((Throwable) -> Unit)? = null) {
        try {
            //移除通话boot receiver
            AppStateManager.instance.callHelper().removeBootReceiver()
            //如果有未关闭的通话，结束通话
            val phoneCallVm: PhoneCallViewModel = AppStateManager.instance.phoneCallViewModel()
            // The call is closed only when a state exists and it is not "CALL_CLOSE". A null state
            // counts as having no call.
            if (phoneCallVm.callState().value != null && phoneCallVm.callState().value != "CALL_CLOSE") {
                phoneCallVm.closeCall()
            }
            //断开websocket socket
            SocketManager.instance.disconnect()
            //停止播放器
            PlayerLifecycleHelper.instance.stopPlayer()
            //清除account数据
            AccountSession.instance.clear()
            //清除sessionState内用户信息
            AccountSession.instance.clearUserInfo()

            //删除本地登录状态
            logout()
            //发送登录状态变更事件
            EventBus.getDefault().post(LoginEvent(false))
            //IM已连接时，等其回调后再继续
            if (RongIMClient.getInstance().currentConnectionStatus == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                // When IM is connected, the success callback or the navigation runs inside the IM
                // logout callback. If that callback never fires, neither of them runs.
                ImManager.instance.logout {
                    if (onSuccess != null) {
                        onSuccess()
                    } else {
                        //跳转登录页
                        TouchActionHelper.instance.handleTouch("login")
                    }
                }
            } else {
                // When IM is not connected, the success path runs straight away.
                if (onSuccess != null) {
                    onSuccess()
                } else {
                    //跳转登录页
                    TouchActionHelper.instance.handleTouch("login")
                }
            }
        } catch (e: Exception) {
            // An exception in any step skips the steps after it, including the success path and
            // the navigation. Only onError, if given, learns of the failure.
            onError?.invoke(e)
            e.printStackTrace()
        }
    }

    /**
     * 本地数据库存储登录状态
     */
    fun saveLoginStatus() {
        // Nothing waits for this insert to finish, and a failure is dropped silently.
        GlobalScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    val loginStatus = LoginStatus(AccountSession.instance.currentUserId(), true)
                    HuanQueDatabase.instance.loginStatusDao().insert(loginStatus)
                }
            }
        }
    }

    /**
     * 删除本地数据库中的登录状态
     */
    fun logout() {
        // This delete is not awaited by exitToLogin, so the stored row may still exist when
        // onSuccess runs.
        GlobalScope.launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    HuanQueDatabase.instance.loginStatusDao().deleteLoginStatus()
                }
            }
        }
    }
}
