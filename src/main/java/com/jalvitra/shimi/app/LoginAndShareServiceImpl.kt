package com.jalvitra.shimi.app

import android.app.Activity
import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvitra.shimi.comn.bean.beans.WxOrderInfo
import com.jalvitra.shimi.comn.interfaces.routerservice.LoginAndShareService
import com.jalvitra.shimi.comn.utils.ToastUtils
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelpay.PayReq

/** WeChat through the app's WeChat API object (HuanQueApp.wxApi). */
@Route(path = "/app/service/LoginAndShareService")
class LoginAndShareServiceImpl : LoginAndShareService {
    override fun init(context: Context) {}

    override fun wxPay(activity: Activity, orderInfo: WxOrderInfo?) {
        val info = orderInfo ?: return
        send(PayReq().apply {
            appId = info.appId
            partnerId = info.partnerId
            prepayId = info.prepayId
            nonceStr = info.nonceStr
            timeStamp = info.timeStamp
            packageValue = info.packageValue
            sign = info.sign
        })
    }

    override fun openMiniProgram(activity: Activity, miniProgramId: String, path: String, extData: String) {
        send(WXLaunchMiniProgram.Req().apply {
            userName = miniProgramId
            this.path = path
            this.extData = extData
        })
    }

    private fun send(req: BaseReq) {
        if (HuanQueApp.wxApi?.sendReq(req) != true) ToastUtils.show("请先安装微信")
    }
}
