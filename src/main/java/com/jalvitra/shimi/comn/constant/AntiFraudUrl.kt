package com.jalvitra.shimi.comn.constant

import com.jalvitra.shimi.comn.R
import com.jalvitra.shimi.comn.init.CommonInit

//防骗中心
val AntiFraudUrl: String by lazy { CommonInit.getInstance().getContext().getString(R.string.anti_fraud_url) }
