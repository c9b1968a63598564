// Stand-in for the WeChat OpenSDK's API object. The SDK is served, but its classes lack the stack
// map frames this JVM's verifier asks for, so they can't load here. It behaves as on a phone
// without WeChat.
package com.tencent.mm.opensdk.openapi

import android.content.Context
import com.tencent.mm.opensdk.modelbase.BaseReq

interface IWXAPI {
    fun registerApp(appId: String): Boolean

    /** Sends a request (e.g. SendAuth.Req) to WeChat; false when it could not be sent. */
    fun sendReq(req: BaseReq): Boolean
}

object WXAPIFactory {
    @JvmStatic
    fun createWXAPI(context: Context, appId: String, checkSignature: Boolean): IWXAPI = object : IWXAPI {
        override fun registerApp(appId: String) = false

        override fun sendReq(req: BaseReq) = false
    }
}
