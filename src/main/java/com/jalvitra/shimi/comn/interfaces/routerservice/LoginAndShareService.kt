package com.jalvitra.shimi.comn.interfaces.routerservice

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider
import com.jalvitra.shimi.comn.bean.beans.WxOrderInfo

/** WeChat for the other modules, at route /app/service/LoginAndShareService. */
interface LoginAndShareService : IProvider {
    /** Pays a WeChat order in the WeChat app; the outcome comes as a PayResultEvent. */
    fun wxPay(activity: Activity, orderInfo: WxOrderInfo?)

    /** Opens the mini-program [miniProgramId] at [path] with [extData]. */
    fun openMiniProgram(activity: Activity, miniProgramId: String, path: String, extData: String)
}
