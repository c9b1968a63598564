package com.jalvitra.shimi.comn.bean.forms

/** 一键登录: 运营商认证 token */
data class MobileQuickForm(var token: String = "", var deviceId: String = "")
