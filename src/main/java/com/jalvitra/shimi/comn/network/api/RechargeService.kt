package com.jalvitra.shimi.comn.network.api

import com.jalvitra.shimi.comn.basic.Root
import com.jalvitra.shimi.comn.bean.beans.PayResultInfo
import com.jalvitra.shimi.comn.bean.beans.RechargeInfo
import com.jalvitra.shimi.comn.bean.beans.RechargeTpl
import com.jalvitra.shimi.comn.bean.beans.VipCenterInfo
import com.jalvitra.shimi.comn.bean.forms.PayForm
import retrofit2.http.Body
import retrofit2.http.POST

/** 充值与会员接口 */
interface RechargeService {
    /** The balance and the coin packages. */
    @POST("recharge/rechargeInfo")
    suspend fun rechargeInfo(): Root<RechargeInfo>

    /** The first-recharge package with its gifts; an error once the user has recharged. */
    @POST("recharge/firstRecharge")
    suspend fun firstRecharge(): Root<RechargeTpl>

    /** An order for a coin, first-recharge or VIP package; paid, it is credited. */
    @POST("recharge/createOrder")
    suspend fun createOrder(@Body form: PayForm): Root<PayResultInfo>

    @POST("vip/vipInfo")
    suspend fun vipInfo(): Root<VipCenterInfo>
}
