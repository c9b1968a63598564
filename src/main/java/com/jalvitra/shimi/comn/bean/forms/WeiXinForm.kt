package com.jalvitra.shimi.comn.bean.forms

/** 微信登录: 授权 code */
data class WeiXinForm(var code: String = "", var appId: String = "", var deviceId: String = "")
