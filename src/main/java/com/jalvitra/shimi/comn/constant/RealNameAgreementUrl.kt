package com.jalvitra.shimi.comn.constant

import com.jalvitra.shimi.comn.R
import com.jalvitra.shimi.comn.init.CommonInit

//实名认证协议
val RealNameAgreementUrl: String by lazy { CommonInit.getInstance().getContext().getString(R.string.real_name_agreement_url) }
