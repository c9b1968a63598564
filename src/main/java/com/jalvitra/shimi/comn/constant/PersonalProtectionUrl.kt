package com.jalvitra.shimi.comn.constant

import com.jalvitra.shimi.comn.R
import com.jalvitra.shimi.comn.init.CommonInit

//个人信息保护规则
val PersonalProtectionUrl: String by lazy { CommonInit.getInstance().getContext().getString(R.string.personal_protection_url) }
