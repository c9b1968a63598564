package com.jalvitra.shimi.comn.bean.forms

/** 手机号 + 短信验证码登录 */
data class MobileLoginForm(var phone: String = "", var smsCode: String = "", var deviceId: String = "")
