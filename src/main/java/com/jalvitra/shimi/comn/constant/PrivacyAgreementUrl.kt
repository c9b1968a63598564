package com.jalvitra.shimi.comn.constant

import com.jalvitra.shimi.comn.R
import com.jalvitra.shimi.comn.init.CommonInit

//隐私协议
val PrivacyAgreementUrl: String by lazy { CommonInit.getInstance().getContext().getString(R.string.privacy_agreement_url) }
