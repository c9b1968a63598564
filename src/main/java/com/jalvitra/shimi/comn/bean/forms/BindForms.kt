package com.jalvitra.shimi.comn.bean.forms

/** 微信或支付宝授权码 */
data class BindForm(var code: String = "")

data class BindPhoneForm(var phone: String = "", var code: String = "")

/** taskType: User (财富) 或 Charm (魅力) */
data class UserLevelForm(var taskType: String = "")

data class ApplyInvoiceForm(var title: String = "", var taxNo: String = "", var email: String = "")

/** 邀请人的邀请码 (其用户 ID) */
data class InviteCodeForm(var inviteCode: String = "")
