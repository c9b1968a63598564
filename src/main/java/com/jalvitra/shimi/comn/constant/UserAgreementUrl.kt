package com.jalvitra.shimi.comn.constant

import com.jalvitra.shimi.comn.R
import com.jalvitra.shimi.comn.init.CommonInit

//用户使用协议
val UserAgreementUrl: String by lazy { CommonInit.getInstance().getContext().getString(R.string.user_agreement_url) }
