// Part of the API server replacement (stand-in for the app's API server): RechargeService's handlers.
package com.jalvitra.shimi.apiserver

import com.alibaba.fastjson.JSON
import com.jalvitra.shimi.billing.Billing
import com.jalvitra.shimi.comn.bean.beans.GiftIcon
import com.jalvitra.shimi.comn.bean.beans.PayResultInfo
import com.jalvitra.shimi.comn.bean.beans.RechargeInfo
import com.jalvitra.shimi.comn.bean.beans.RechargeTpl
import com.jalvitra.shimi.comn.bean.beans.VipCenterInfo
import com.jalvitra.shimi.comn.bean.beans.VipPackage
import com.jalvitra.shimi.comn.bean.beans.VipPrivilege
import com.jalvitra.shimi.comn.bean.beans.WxOrderInfo
import com.jalvitra.shimi.comn.bean.forms.PayForm
import java.time.LocalDate
import java.util.UUID

/** A user's coins: those recharged and those the platform gave. */
class Wallet(var rechargeBeans: Long = 0, var platformBeans: Long = 0) {
    val total get() = rechargeBeans + platformBeans
}

/** An order of a package ([tplId]), credited once the billing stand-in says it was paid. */
class Order(val orderNo: String, val userId: Long, val tplId: Long, val payType: String, var credited: Boolean = false)

internal val PAY_TYPES = listOf("WXPayApp", "AlipayApp")

/** How pay types are routed: "LianAPPWXPay" sends WeChat pay through the pay mini-program [miniProgramId]. */
class PayRouting(var wxPay: String = "", var miniProgramId: String = "")

fun ApiServer.payRouting() = store("payRouting") { PayRouting() }

fun ApiServer.wallet(userId: Long) = store("wallets") { HashMap<Long, Wallet>() }.getOrPut(userId) { Wallet() }

internal fun ApiServer.orders() = store("orders") { LinkedHashMap<String, Order>() }

/** The coin packages on sale. */
fun ApiServer.rechargeTpls() = store("rechargeTpls") {
    mutableListOf(RechargeTpl(1, 6, 60), RechargeTpl(2, 30, 300, 10), RechargeTpl(3, 98, 980, 50))
}

/** The package of a user's first recharge, with its gifts. */
fun ApiServer.firstRechargeTpl() = store("firstRechargeTpl") {
    RechargeTpl(10, 1, 10, 0, listOf(GiftIcon("", "价值10金币", "玫瑰", "x1"), GiftIcon("", "价值20金币", "爱心", "x1")))
}

fun ApiServer.vipPackages() = store("vipPackages") {
    mutableListOf(VipPackage(101, "1个月", 30, 30), VipPackage(102, "3个月", 78, 90), VipPackage(103, "12个月", 228, 365))
}

fun ApiServer.vipPrivileges() = store("vipPrivileges") {
    mutableListOf(VipPrivilege("", "查看访客"), VipPrivilege("", "会员标识"), VipPrivilege("", "无限畅聊"), VipPrivilege("", "专属客服"))
}

/**
 * The billing stand-in's notice that [orderNo] was paid. The order is credited once, and only
 * when billing confirms it: coins (plus Alipay's extra coins) or the VIP package's days, added to
 * the VIP time left.
 */
fun ApiServer.orderPaid(orderNo: String) = synchronized(this) {
    val order = orders()[orderNo]
    if (order != null && !order.credited && Billing.isPaid(orderNo)) {
        order.credited = true
        val tpl = (rechargeTpls() + firstRechargeTpl()).firstOrNull { it.tplId == order.tplId }
        if (tpl != null) {
            val wallet = wallet(order.userId)
            wallet.rechargeBeans += tpl.beans
            if (order.payType == "AlipayApp") wallet.platformBeans += tpl.givenBeansForAlipay
        } else {
            val days = vipPackages().firstOrNull { it.tplId == order.tplId }?.days ?: 0
            users[order.userId]?.apply { vipEnd = maxOf(vipEnd, LocalDate.now().toEpochDay() - 1) + days }
        }
    }
}

/** The pay mini-program's order of the package in [extData] (MinePayInfo) for the user whose WeChat is [openId]. */
fun ApiServer.miniProgramOrder(openId: String, extData: String): String? = synchronized(this) {
    val user = users.values.firstOrNull { it.wxOpenId == openId } ?: return null
    val tplId = JSON.parseObject(extData).getLongValue("tplId")
    if (rechargeTpls().none { it.tplId == tplId }) return null
    Order(UUID.randomUUID().toString().replace("-", ""), user.userId, tplId, "LianAPPWXPay").also { orders()[it.orderNo] = it }.orderNo
}

/** The first-recharge package is for a user with no recharge credited yet. */
private fun ApiServer.checkFirstRecharge(me: ApiUser) {
    if (orders().values.any { it.userId == me.userId && it.credited }) throw ApiError(1501, "首充优惠仅限首次充值")
}

/** API replacement: RechargeService (coin packages, orders, the VIP centre). */
internal fun ApiServer.rechargeHandlers() {
    handle("recharge/rechargeInfo") { call ->
        val wallet = wallet(call.requireUser().userId)
        RechargeInfo(wallet.total, wallet.rechargeBeans, wallet.platformBeans, rechargeTpls(), PAY_TYPES,
            wxPayAggregationType = payRouting().wxPay, miniProgramId = payRouting().miniProgramId)
    }
    handle("recharge/firstRecharge") { call ->
        checkFirstRecharge(call.requireUser())
        firstRechargeTpl()
    }
    handle("recharge/createOrder") { call ->
        val me = call.requireUser()
        val form = call.form<PayForm>()
        if (form.payType !in PAY_TYPES) throw ApiError(1502, "不支持的支付方式")
        if (form.tplId == firstRechargeTpl().tplId) checkFirstRecharge(me)
        val tpl = (rechargeTpls() + firstRechargeTpl()).firstOrNull { it.tplId == form.tplId }
        val money = tpl?.money ?: vipPackages().firstOrNull { it.tplId == form.tplId }?.money ?: throw ApiError(1503, "充值档位不存在")
        val order = Order(UUID.randomUUID().toString().replace("-", ""), me.userId, form.tplId, form.payType)
        orders()[order.orderNo] = order
        if (form.payType == "AlipayApp") {
            PayResultInfo(order.orderNo, form.payType, alipayOrderInfo = "out_trade_no=${order.orderNo}&total_amount=$money")
        } else {
            val wx = WxOrderInfo(prepayId = order.orderNo, nonceStr = UUID.randomUUID().toString().take(16),
                timeStamp = (System.currentTimeMillis() / 1000).toString())
            PayResultInfo(order.orderNo, form.payType, wxOrderInfo = wx)
        }
    }
    handle("vip/vipInfo") { call ->
        VipCenterInfo(call.requireUser().vip, vipPrivileges(), vipPackages())
    }
}
