package com.jalvitra.shimi.comn.bean.beans

/** The AI character that the recharge guide offers a chat with. */
data class AIChatRechargeGuideBean(var robotId: Long = 0, var nickName: String? = null, var headPic: String? = null)
