package com.hzzhuyan.miyuan.wxapi

import com.jalvitra.shimi.comn.bean.events.PayResultEvent
import com.jalvitra.shimi.comn.constant.PayResult
import com.tencent.mm.opensdk.modelbase.BaseResp
import org.greenrobot.eventbus.EventBus

/** WeChat Pay's entry screen: WeChat starts it with the outcome of a payment, handed on as a PayResultEvent. */
class WXPayEntryActivity : WXEntryActivity() {
    override fun onResp(resp: BaseResp) {
        val result = when (resp.errCode) {
            0 -> PayResult.PAY_SUCCESS
            -2 -> PayResult.PAY_CANCEL
            else -> PayResult.PAY_FAIL
        }
        EventBus.getDefault().post(PayResultEvent(result, "WXPayApp"))
    }
}
