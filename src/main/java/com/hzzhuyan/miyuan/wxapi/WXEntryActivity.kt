package com.hzzhuyan.miyuan.wxapi

import android.app.Activity
import android.os.Bundle
import com.jalvitra.shimi.app.HuanQueApp
import com.jalvitra.shimi.comn.bean.events.PayResultEvent
import com.jalvitra.shimi.comn.bean.events.WeiXinCodeEvent
import com.jalvitra.shimi.comn.constant.PayResult
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import org.greenrobot.eventbus.EventBus

/**
 * WeChat's entry screen: WeChat starts it with its answer to a login (the auth code, handed on as a
 * WeiXinCodeEvent) or to the pay mini-program (its outcome, handed on as a PayResultEvent).
 */
open class WXEntryActivity : Activity(), IWXAPIEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        HuanQueApp.wxApi?.handleIntent(intent, this)
        finish()
    }

    override fun onReq(req: BaseReq) {}

    override fun onResp(resp: BaseResp) {
        when (resp) {
            is SendAuth.Resp -> if (resp.errCode == 0) EventBus.getDefault().post(WeiXinCodeEvent(resp.code.orEmpty()))
            is WXLaunchMiniProgram.Resp -> EventBus.getDefault().post(PayResultEvent(resp.extMsg ?: PayResult.PAY_FAIL, "LianAPPWXPay"))
        }
    }
}
