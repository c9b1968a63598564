package com.jalvitra.shimi.comn.constant

import com.jalvitra.shimi.comn.R
import com.jalvitra.shimi.comn.init.CommonInit

//真人协议
val RealHeadAgreementUrl: String by lazy { CommonInit.getInstance().getContext().getString(R.string.real_head_agreement_url) }
