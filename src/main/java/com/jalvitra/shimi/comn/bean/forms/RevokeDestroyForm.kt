package com.jalvitra.shimi.comn.bean.forms

/** 撤回注销: 注销中账号的 token */
data class RevokeDestroyForm(var token: String = "")
