package com.jalvitra.shimi.comn.bean.forms

/** 修改资料: only the fields set (not null) change. */
data class UpdateUserInfoForm(
    var nickname: String? = null,
    var headPic: String? = null,
    var mySign: String? = null,
    var education: String? = null,
    var professionName: String? = null,
    var voiceUrl: String? = null,
    var voiceLength: Int? = null
)
