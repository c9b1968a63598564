// Part of the API server replacement (stand-in for the app's API server): UserService's handlers.
package com.jalvitra.shimi.apiserver

import com.jalvitra.shimi.comn.bean.forms.CompleteInfoForm
import com.jalvitra.shimi.comn.bean.forms.MobileLoginForm
import com.jalvitra.shimi.comn.bean.forms.MobileQuickForm
import com.jalvitra.shimi.comn.bean.forms.RevokeDestroyForm
import com.jalvitra.shimi.comn.bean.forms.SmsCodeForm
import com.jalvitra.shimi.comn.bean.forms.UserIdForm
import com.jalvitra.shimi.comn.bean.forms.WeiXinForm
import com.jalvitra.shimi.comn.database.table.Session

/** API replacement: UserService (login, sub-account, logout, revoking a deregistration). */
internal fun ApiServer.userHandlers() {
    handle("user/loginByMobile") { call ->
        val form = call.form<MobileLoginForm>()
        if (form.smsCode.isEmpty() || smsCodes[form.phone] != form.smsCode) throw ApiError(1001, "验证码错误")
        smsCodes.remove(form.phone)
        login(users.values.firstOrNull { it.phone == form.phone } ?: newUser(phone = form.phone, regComplete = false))
    }
    handle("user/quickLogin") { call ->
        val phone = quickTokens.remove(call.form<MobileQuickForm>().token) ?: throw ApiError(1001, "一键登录失败，请使用其他方式登录")
        login(users.values.firstOrNull { it.phone == phone } ?: newUser(phone = phone, regComplete = false))
    }
    handle("user/loginByWeiXin") { call ->
        val openId = wxCodes.remove(call.form<WeiXinForm>().code) ?: throw ApiError(1001, "微信授权失败")
        login(users.values.firstOrNull { it.wxOpenId == openId } ?: newUser(wxOpenId = openId, regComplete = false))
    }
    // Sub-accounts are the accounts of the same phone number.
    handle("user/loginBySubAccount") { call ->
        val me = call.requireUser()
        val target = users[call.form<UserIdForm>().userId]?.takeIf { me.phone.isNotEmpty() && it.phone == me.phone }
            ?: throw ApiError(1001, "不能切换到这个账号")
        login(target).also { tokens.remove(call.token) }
    }
    // There is no SMS gateway here: the code is kept in smsCodes and written to the log.
    handle("user/sendSmsCode") { call ->
        val phone = call.form<SmsCodeForm>().phone
        if (!phone.matches(Regex("1\\d{10}"))) throw ApiError(1001, "请输入正确的手机号")
        smsCodes[phone] = (1000..9999).random().toString()
        println("SMS to $phone: ${smsCodes[phone]}")
        null
    }
    handle("user/completeInfo") { call ->
        val user = call.requireUser()
        val form = call.form<CompleteInfoForm>()
        if (form.nickname.isBlank()) throw ApiError(1001, "请输入昵称")
        if (form.gender != "Male" && form.gender != "Female") throw ApiError(1001, "请选择性别")
        if (form.inviteCode.isNotEmpty() && users[form.inviteCode.toLongOrNull()] == null) throw ApiError(1001, "邀请码无效")
        user.nickname = form.nickname
        user.gender = form.gender
        user.regComplete = true
        session(user, call.token!!)
    }
    handle("user/logout") { call ->
        call.requireUser()
        tokens.remove(call.token)
        null
    }
    handle("user/revokeDestroy") { call ->
        val user = tokens.remove(call.form<RevokeDestroyForm>().token)?.let { users[it] } ?: throw ApiError(401, "请先登录")
        user.destroying = false
        null
    }
}

/** A new token for the user; a banned account is refused (1113), one being deregistered too (1114). */
private fun ApiServer.login(user: ApiUser): Session {
    if (user.banned) throw ApiError(1113, "账号已被封禁", mapOf("customerUrl" to "${url}customer?userId=${user.userId}"))
    val token = newToken(user)
    if (user.destroying) throw ApiError(1114, "账号注销中", mapOf("tips" to "账号正在注销中，撤回注销后可继续使用", "token" to token))
    return session(user, token)
}

private fun session(user: ApiUser, token: String) =
    Session(user.userId, token, user.regComplete, gender = user.gender, nickname = user.nickname, confirmSex = user.gender.isEmpty())
