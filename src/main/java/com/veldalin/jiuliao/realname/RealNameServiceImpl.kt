/*
 * Runs the face check as one coroutine chain on a MainScope created on first call. The chain
 * fetches a verify token, waits for FaceVerify's callback, sends token and pass flag back, then
 * posts the outcome on EventBus and calls the callback with null. An exception at any step goes to
 * the callback instead. release cancels the scope, so a later call builds a new one.
 */
package com.veldalin.jiuliao.realname

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvitra.shimi.comn.bean.events.RPVerifyResult
import com.jalvitra.shimi.comn.interfaces.routerservice.IRealNameService
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.request.checkRoot
import com.jalvitra.shimi.comn.request.unwrapRootDefault
import com.veldalin.jiuliao.realname.faceverify.FaceVerify
import com.veldalin.jiuliao.realname.net.RealNameApi
import com.veldalin.jiuliao.realname.net.bean.RealPeopleResultForm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import org.greenrobot.eventbus.EventBus

/** 真人认证: a token from the server, the face check, its result to the server, then RPVerifyResult. */
@Route(path = "/realname/service/RealNameService")
class RealNameServiceImpl : IRealNameService {

    private val api by lazy { ServiceLocator.create(RealNameApi::class.java) }

    private var scope: CoroutineScope? = null

    override fun init(context: Context) {}

    override fun checkRealPeople(callback: (Throwable?) -> Unit) {
        (scope ?: MainScope().also { scope = it }).launch {
            try {
                val token = api.realPeopleToken().unwrapRootDefault().verifyToken
                // suspendCoroutine suspends until FaceVerify calls back; resuming a second time
                // would throw, so that callback must fire once.
                val passed = suspendCoroutine { c -> FaceVerify.start(token) { c.resume(it) } }
                api.realPeopleResult(RealPeopleResultForm(token, passed)).checkRoot()
                EventBus.getDefault().post(RPVerifyResult(if (passed) "success" else "fail"))
                callback(null)
            } catch (e: Exception) {
                // After release cancels the scope, cancellation arrives here as an exception, but
                // isActive is then false, so the caller is not notified.
                if (isActive) callback(e)
            }
        }
    }

    override fun release() {
        scope?.cancel()
        scope = null
    }
}
