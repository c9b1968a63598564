// Stand-in for the WeChat OpenSDK's API object. The SDK is served, but its classes lack the stack
// map frames this JVM's verifier asks for, so they can't load here. It behaves as on a phone
// without WeChat.
package com.tencent.mm.opensdk.openapi

import android.content.Context

interface IWXAPI {
    fun registerApp(appId: String): Boolean
}

object WXAPIFactory {
    @JvmStatic
    fun createWXAPI(context: Context, appId: String, checkSignature: Boolean): IWXAPI = object : IWXAPI {
        override fun registerApp(appId: String) = false
    }
}
