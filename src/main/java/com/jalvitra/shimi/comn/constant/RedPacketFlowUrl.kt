package com.jalvitra.shimi.comn.constant

import com.jalvitra.shimi.comn.R
import com.jalvitra.shimi.comn.init.CommonInit

//红包使用记录
val RedPacketFlowUrl: String by lazy { CommonInit.getInstance().getContext().getString(R.string.red_packet_flow_url) }
