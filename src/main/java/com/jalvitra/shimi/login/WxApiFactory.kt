package com.jalvitra.shimi.login

import android.app.Activity
import android.content.Context
import com.jalvitra.shimi.app.HuanQueApp
import com.jalvitra.shimi.comn.utils.ToastUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/** The WeChat OpenSDK API object of this app. */
object WxApiFactory {
    fun create(context: Context, appId: String): IWXAPI =
        WXAPIFactory.createWXAPI(context, appId, true).also { it.registerApp(appId) }

    /** Asks WeChat to authorise this app; WeChat answers with a code through WeiXinCodeEvent. */
    fun requestLogin(activity: Activity) {
        val req = SendAuth.Req().apply {
            scope = "snsapi_userinfo"
            state = activity.packageName
        }
        if (HuanQueApp.wxApi?.sendReq(req) != true) ToastUtils.show("请先安装微信")
    }
}
