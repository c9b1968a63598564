package com.jalvitra.shimi.comn.constant

import com.jalvitra.shimi.comn.R
import com.jalvitra.shimi.comn.init.CommonInit

//充值协议
val RechargeProtocolUrl: String by lazy { CommonInit.getInstance().getContext().getString(R.string.recharge_protocol_url) }
