// Stand-in for the WeChat OpenSDK's API object, a sign-in service. The SDK is served, but its
// classes lack the stack map frames this JVM's verifier asks for, so they can't load here. WeChat
// counts as installed when a WeChat user is signed in on this phone (WXAPIFactory.signedInOpenId,
// none by default): an authorisation request (SendAuth.Req) is then answered with an auth code
// that the API replacement takes for that user, handed to the app as its WeChat entry screen
// would, by a WeiXinCodeEvent. A pay request (PayReq, or the pay mini-program pages/pay/pay) goes
// to the billing stand-in, and its outcome comes as a PayResultEvent, as the app's WeChat pay
// entry screen would hand it on.
package com.tencent.mm.opensdk.openapi

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.jalvitra.shimi.apiserver.ApiServer
import com.jalvitra.shimi.apiserver.miniProgramOrder
import com.jalvitra.shimi.billing.Billing
import com.jalvitra.shimi.comn.bean.events.PayResultEvent
import com.jalvitra.shimi.comn.bean.events.WeiXinCodeEvent
import com.jalvitra.shimi.comn.constant.PayResult
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import org.greenrobot.eventbus.EventBus
import java.util.UUID

interface IWXAPI {
    fun registerApp(appId: String): Boolean

    /** Sends a request (e.g. SendAuth.Req) to WeChat; false when it could not be sent. */
    fun sendReq(req: BaseReq): Boolean
}

object WXAPIFactory {
    /** Stand-in only: the openid of the WeChat user signed in on this phone; null: no WeChat. */
    @JvmStatic
    var signedInOpenId: String? = null

    @JvmStatic
    fun createWXAPI(context: Context, appId: String, checkSignature: Boolean): IWXAPI = object : IWXAPI {
        override fun registerApp(appId: String) = false

        override fun sendReq(req: BaseReq): Boolean {
            val openId = signedInOpenId ?: return false
            val event: Any = when {
                req is SendAuth.Req -> UUID.randomUUID().toString().also { synchronized(ApiServer) { ApiServer.wxCodes[it] = openId } }
                    .let(::WeiXinCodeEvent)
                req is PayReq -> payResult(Billing.pay(req.prepayId.orEmpty()), "WXPayApp")
                req is WXLaunchMiniProgram.Req && req.path == "pages/pay/pay" ->
                    payResult(ApiServer.miniProgramOrder(openId, req.extData.orEmpty())?.let(Billing::pay) == true, "LianAPPWXPay")
                else -> return false
            }
            Handler(Looper.getMainLooper()).post { EventBus.getDefault().post(event) }
            return true
        }

        private fun payResult(paid: Boolean, payType: String) = PayResultEvent(if (paid) PayResult.PAY_SUCCESS else PayResult.PAY_FAIL, payType)
    }
}
