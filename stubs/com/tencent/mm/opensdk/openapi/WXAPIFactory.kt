// Stand-in for the WeChat OpenSDK's API object, a sign-in service. The SDK is served, but its
// classes lack the stack map frames this JVM's verifier asks for, so they can't load here. WeChat
// counts as installed when a WeChat user is signed in on this phone (WXAPIFactory.signedInOpenId,
// none by default): an authorisation request (SendAuth.Req) is then answered with an auth code
// that the API replacement takes for that user, handed to the app as its WeChat entry screen
// would, by a WeiXinCodeEvent.
package com.tencent.mm.opensdk.openapi

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.jalvitra.shimi.apiserver.ApiServer
import com.jalvitra.shimi.comn.bean.events.WeiXinCodeEvent
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelmsg.SendAuth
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
            if (req !is SendAuth.Req) return false
            val code = UUID.randomUUID().toString()
            synchronized(ApiServer) { ApiServer.wxCodes[code] = openId }
            Handler(Looper.getMainLooper()).post { EventBus.getDefault().post(WeiXinCodeEvent(code)) }
            return true
        }
    }
}
