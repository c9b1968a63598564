package com.jalvitra.shimi.comn.bean.beans

/** 绑定的微信或支付宝账号昵称 */
data class BindResultBean(var nickname: String = "")

/** 支付宝授权所需的参数串 */
data class AliAuthInfo(var authInfo: String = "")

/** 账号绑定情况: 手机号 (未绑定为空), 微信、支付宝昵称 (未绑定为空) */
data class UserBindInfo(var phone: String = "", var wxNickname: String = "", var aliNickname: String = "")
