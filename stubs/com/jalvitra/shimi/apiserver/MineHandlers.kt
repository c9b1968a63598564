// Part of the API server replacement (stand-in for the app's API server): UserService's mine tab, sign-in, invite code, level, invoice and binding handlers.
package com.jalvitra.shimi.apiserver

import com.jalvitra.shimi.comn.bean.beans.AliAuthInfo
import com.jalvitra.shimi.comn.bean.beans.BindResultBean
import com.jalvitra.shimi.comn.bean.beans.InvoiceInfo
import com.jalvitra.shimi.comn.bean.beans.MineFunction
import com.jalvitra.shimi.comn.bean.beans.SignDetailItem
import com.jalvitra.shimi.comn.bean.beans.SignInInfo
import com.jalvitra.shimi.comn.bean.beans.UserBasic
import com.jalvitra.shimi.comn.bean.beans.UserBindInfo
import com.jalvitra.shimi.comn.bean.beans.UserDataTab
import com.jalvitra.shimi.comn.bean.beans.UserDetailInfo
import com.jalvitra.shimi.comn.bean.beans.UserLevelInfo
import com.jalvitra.shimi.comn.bean.beans.UserLevelPrivilege
import com.jalvitra.shimi.comn.bean.beans.VipInfo
import com.jalvitra.shimi.comn.bean.forms.ApplyInvoiceForm
import com.jalvitra.shimi.comn.bean.forms.BindForm
import com.jalvitra.shimi.comn.bean.forms.BindPhoneForm
import com.jalvitra.shimi.comn.bean.forms.InviteCodeForm
import com.jalvitra.shimi.comn.bean.forms.UserLevelForm
import java.time.LocalDate
import java.util.UUID

/** The mine tab's data of one user. */
class MineData {
    /** Days signed in the current seven-day round, the last on [lastSignDay] (epoch day). */
    var signedDays = 0
    var lastSignDay = Long.MIN_VALUE
    var signNotice = false
    var inviterId = 0L
    val invoices = mutableListOf<ApplyInvoiceForm>()
    val levelExp = HashMap<String, Long>()
    var aliNickname = ""
    var aliAuthTarget = ""
    var phoneVerified = false
}

fun ApiServer.mine(user: ApiUser) = store("mine") { HashMap<Long, MineData>() }.getOrPut(user.userId) { MineData() }

/** API replacement: UserService's mine tab, daily sign-in, invite code, level, invoice and account binding. */
internal fun ApiServer.mineHandlers() {
    handle("user/getUserDetail") { call ->
        val user = call.requireUser()
        if (!user.regComplete) throw ApiError(1128, "请先完善资料")
        UserDetailInfo(
            UserBasic(user.userId, user.nickname, headRealPeople = user.realPeople, realName = (user.userId in realNames()).text()),
            vip = user.vip,
            vipInfo = VipInfo(user.vip, if (user.vip) "会员有效期至${LocalDate.ofEpochDay(user.vipEnd)}" else "开通会员，享专属特权"),
            signInInfo = signInInfo(mine(user)),
            functionList = mutableListOf(MineFunction("我的钱包", touchType = "Recharge"), MineFunction("会员中心", touchType = "VipCenter")),
            adList = emptyList(),
            activityList = emptyList(),
            userDataTabList = listOf(UserDataTab("Visit", visits()[user.userId].orEmpty().size - (seenVisits()[user.userId] ?: 0)))
        )
    }
    handle("user/getInviteState") { call -> mine(call.requireUser()).inviterId == 0L }
    handle("user/bindInviteCode") { call ->
        val user = call.requireUser()
        val inviter = call.form<InviteCodeForm>().inviteCode.toLongOrNull()?.let { users[it] }
        if (inviter == null || inviter == user) throw ApiError(1001, "邀请码无效")
        if (mine(user).inviterId != 0L) throw ApiError(1001, "已填写过邀请码")
        mine(user).inviterId = inviter.userId
        null
    }
    handle("user/getSignInInfo") { call -> signInInfo(mine(call.requireUser())) }
    handle("user/signIn") { call ->
        val user = call.requireUser()
        val data = mine(user)
        val today = LocalDate.now().toEpochDay()
        if (data.lastSignDay == today) throw ApiError(1001, "今天已经签到过了")
        data.signedDays = roundDays(data, today) + 1
        data.lastSignDay = today
        signDay(data.signedDays, data.signedDays, true).also { wallet(user.userId).platformBeans += it.count }
    }
    handle("user/switchSignNotice") { call -> mine(call.requireUser()).run { signNotice = !signNotice; signNotice } }

    // Level = experience / 1000; the privileges of each kind open at their level.
    handle("user/fetchUserLevel") { call ->
        val type = call.form<UserLevelForm>().taskType
        if (type != "User" && type != "Charm") throw ApiError(1001, "等级类型错误")
        val exp = mine(call.requireUser()).levelExp[type] ?: 0L
        val level = (exp / 1000).toInt()
        UserLevelInfo(level, exp, (level + 1) * 1000L, listOf("专属标识", "进场特效", "专属头像框").mapIndexed { i, title ->
            UserLevelPrivilege(title = title, remark = "Lv.${i * 5}解锁", tips = if (level >= i * 5) "已解锁" else "未解锁")
        })
    }

    handle("user/getInvoiceInfo") { call ->
        val last = mine(call.requireUser()).invoices.lastOrNull() ?: ApplyInvoiceForm()
        InvoiceInfo(last.title, last.taxNo, last.email)
    }
    handle("user/applyInvoice") { call ->
        val form = call.form<ApplyInvoiceForm>()
        when {
            form.title.isBlank() -> throw ApiError(1001, "请填写发票抬头")
            form.taxNo.isBlank() -> throw ApiError(1001, "请填写税号")
            !form.email.contains("@") -> throw ApiError(1001, "请填写正确的邮箱")
        }
        mine(call.requireUser()).invoices += form
        null
    }

    handle("user/getBindInfo") { call ->
        val user = call.requireUser()
        UserBindInfo(user.phone, if (user.wxOpenId.isEmpty()) "" else "微信用户", mine(user).aliNickname)
    }
    handle("user/bindPhone") { call ->
        val user = call.requireUser()
        if (user.phone.isNotEmpty()) throw ApiError(1001, "已绑定手机号")
        user.phone = checkPhoneCode(user, call.form())
        null
    }
    handle("user/verifyMobile") { call ->
        val user = call.requireUser()
        val form = call.form<BindPhoneForm>()
        if (form.phone != user.phone || smsCodes.remove(form.phone) != form.code) throw ApiError(1001, "验证码错误")
        mine(user).phoneVerified = true
        null
    }
    handle("user/nowBindPhone") { call ->
        val user = call.requireUser()
        if (!mine(user).phoneVerified) throw ApiError(1001, "请先验证原手机号")
        user.phone = checkPhoneCode(user, call.form())
        mine(user).phoneVerified = false
        null
    }
    handle("user/bindWx") { call ->
        val user = call.requireUser()
        val openId = wxCodes.remove(call.form<BindForm>().code) ?: throw ApiError(1001, "微信授权失败")
        users.values.firstOrNull { it.wxOpenId == openId && it != user }?.let {
            throw ApiError(1016, "该微信已绑定其他账号", mapOf("tips" to "该微信已绑定账号ID:${it.userId}，请先在该账号解绑"))
        }
        user.wxOpenId = openId
        BindResultBean("微信用户")
    }
    handle("user/unbindWx") { call ->
        val user = call.requireUser()
        if (user.wxOpenId.isEmpty()) throw ApiError(1001, "未绑定微信")
        if (user.phone.isEmpty()) throw ApiError(1311, "解绑失败", mapOf("tips" to "解绑后将无法登录该账号，请先绑定手机号"))
        user.wxOpenId = ""
        null
    }
    handle("user/getAlipayAuth") { call ->
        val target = UUID.randomUUID().toString().replace("-", "")
        mine(call.requireUser()).aliAuthTarget = target
        AliAuthInfo("apiname=com.alipay.account.auth&method=alipay.open.auth.sdk.code.get&scope=kuaijie&target_id=$target")
    }
    handle("user/alipayBind") { call ->
        val data = mine(call.requireUser())
        if (data.aliAuthTarget.isEmpty() || call.form<BindForm>().code != data.aliAuthTarget) throw ApiError(1001, "支付宝授权失败")
        data.aliAuthTarget = ""
        data.aliNickname = "支付宝用户"
        BindResultBean(data.aliNickname)
    }
    handle("user/unbindAlipay") { call ->
        val data = mine(call.requireUser())
        if (data.aliNickname.isEmpty()) throw ApiError(1001, "未绑定支付宝")
        data.aliNickname = ""
        null
    }
}

/** Days already signed in the round: it goes on only from yesterday or today, and starts again after the seventh day. */
private fun roundDays(data: MineData, today: Long) = when {
    data.lastSignDay == today -> data.signedDays
    data.lastSignDay == today - 1 && data.signedDays < 7 -> data.signedDays
    else -> 0
}

private fun signDay(day: Int, signed: Int, current: Boolean) =
    SignDetailItem(day, current, day <= signed, "金币", "", if (day == 7) 100 else day * 10)

private fun signInInfo(data: MineData): SignInInfo {
    val today = LocalDate.now().toEpochDay()
    val signed = roundDays(data, today)
    val todaySigned = data.lastSignDay == today
    val index = if (todaySigned) signed else signed + 1
    return SignInInfo(index, todaySigned, data.signNotice, signDetailList = (1..7).map { signDay(it, signed, it == index) })
}

/** The number of a bind form, once its SMS code is right and no other account holds it. */
private fun ApiServer.checkPhoneCode(user: ApiUser, form: BindPhoneForm): String {
    if (form.phone.isEmpty() || smsCodes[form.phone] != form.code || form.code.isEmpty()) throw ApiError(1001, "验证码错误")
    if (users.values.any { it.phone == form.phone && it != user }) throw ApiError(1001, "该手机号已绑定其他账号")
    smsCodes.remove(form.phone)
    return form.phone
}
