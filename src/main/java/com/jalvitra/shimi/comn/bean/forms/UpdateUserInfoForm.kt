package com.jalvitra.shimi.comn.bean.forms

/** 修改资料: only the fields set (not null) change. */
data class UpdateUserInfoForm(
    var nickname: String? = null,
    var headPic: String? = null,
    var mySign: String? = null,
    var wxNumber: String? = null,
    var voiceUrl: String? = null,
    var voiceLength: Int? = null
)
