package com.jalvitra.shimi.login

import android.content.Context
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** The WeChat OpenSDK API object of this app. */
object WxApiFactory {
    fun create(context: Context, appId: String): IWXAPI =
        WXAPIFactory.createWXAPI(context, appId, true).also { it.registerApp(appId) }
}
