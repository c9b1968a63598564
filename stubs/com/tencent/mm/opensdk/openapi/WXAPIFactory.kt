// Stand-in for the WeChat OpenSDK's API object, a sign-in service. The SDK is served, but its
// classes lack the stack map frames this JVM's verifier asks for, so they can't load here. WeChat
// counts as installed when a WeChat user is signed in on this phone (WXAPIFactory.signedInOpenId,
// none by default). WeChat answers a request as on a phone, by starting the app's WeChat entry
// screen (<package>.wxapi.WXEntryActivity, WXPayEntryActivity for pay) with its response, which
// the screen reads by handleIntent: an authorisation request (SendAuth.Req) with an auth code that
// the API replacement takes for that user; a pay request (PayReq, or the pay mini-program
// pages/pay/pay, whose extMsg is the app's PayResult) with the billing stand-in's outcome.
package com.tencent.mm.opensdk.openapi

import android.content.Context
import android.content.Intent
import com.jalvitra.shimi.apiserver.ApiServer
import com.jalvitra.shimi.apiserver.miniProgramOrder
import com.jalvitra.shimi.billing.Billing
import com.jalvitra.shimi.comn.constant.PayResult
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import java.util.UUID

interface IWXAPI {
    fun registerApp(appId: String): Boolean

    /** Sends a request (e.g. SendAuth.Req) to WeChat; false when it could not be sent. */
    fun sendReq(req: BaseReq): Boolean

    /** Hands the WeChat response that started an entry screen to [handler]; false when [intent] carries none. */
    fun handleIntent(intent: Intent, handler: IWXAPIEventHandler): Boolean
}

/** The app's entry screens take WeChat's requests and responses through this. */
interface IWXAPIEventHandler {
    fun onReq(req: BaseReq)

    fun onResp(resp: BaseResp)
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
            val resp: BaseResp = when {
                req is SendAuth.Req -> SendAuth.Resp().apply {
                    code = UUID.randomUUID().toString().also { synchronized(ApiServer) { ApiServer.wxCodes[it] = openId } }
                }
                req is PayReq -> PayResp().apply { errCode = if (Billing.pay(req.prepayId.orEmpty())) 0 else -1 }
                req is WXLaunchMiniProgram.Req && req.path == "pages/pay/pay" -> WXLaunchMiniProgram.Resp().apply {
                    val paid = ApiServer.miniProgramOrder(openId, req.extData.orEmpty())?.let(Billing::pay) == true
                    extMsg = if (paid) PayResult.PAY_SUCCESS else PayResult.PAY_FAIL
                }
                else -> return false
            }
            val screen = if (resp is PayResp) "WXPayEntryActivity" else "WXEntryActivity"
            context.startActivity(Intent().setClassName(context, "${context.packageName}.wxapi.$screen")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(TYPE, resp.javaClass.name).putExtra(ERR_CODE, resp.errCode)
                .putExtra(MESSAGE, (resp as? SendAuth.Resp)?.code ?: (resp as? WXLaunchMiniProgram.Resp)?.extMsg))
            return true
        }

        override fun handleIntent(intent: Intent, handler: IWXAPIEventHandler): Boolean {
            val message = intent.getStringExtra(MESSAGE)
            val resp = when (intent.getStringExtra(TYPE)) {
                SendAuth.Resp::class.java.name -> SendAuth.Resp().apply { code = message }
                PayResp::class.java.name -> PayResp()
                WXLaunchMiniProgram.Resp::class.java.name -> WXLaunchMiniProgram.Resp().apply { extMsg = message }
                else -> return false
            }
            resp.errCode = intent.getIntExtra(ERR_CODE, 0)
            handler.onResp(resp)
            return true
        }
    }

    // The response's fields in the intent that starts an entry screen.
    private const val TYPE = "_wxapi_resp_type"
    private const val ERR_CODE = "_wxapi_baseresp_errcode"
    private const val MESSAGE = "_wxapi_resp_message"
}
