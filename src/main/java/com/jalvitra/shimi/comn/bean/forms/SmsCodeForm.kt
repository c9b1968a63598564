package com.jalvitra.shimi.comn.bean.forms

/** 发送短信验证码 */
data class SmsCodeForm(var phone: String = "")
