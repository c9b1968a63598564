package com.jalvitra.shimi.comn.bean.beans

/**
 * The recharge centre: the coin balance (recharged plus given by the platform), the coin packages
 * and the pay types offered. An aggregation type, when set, sends that pay type through the
 * aggregated pay path (LianLian's gateway, the WeChat pay mini-program of [miniProgramId]).
 */
data class RechargeInfo(
    var beans: Long = 0,
    var rechargeBeans: Long = 0,
    var platformBeans: Long = 0,
    var tplList: List<RechargeTpl> = emptyList(),
    var payTypes: List<String> = emptyList(),
    var adList: List<AdInfoBean>? = null,
    var topTips: ChatRiskInfo? = null,
    var alipayAggregationType: String = "",
    var wxPayAggregationType: String = "",
    var miniProgramId: String = ""
)

/** A coin package: [beans] coins for [money] yuan, [givenBeansForAlipay] more when paid by Alipay; [gifts] come with a first recharge. */
data class RechargeTpl(
    var tplId: Long = 0,
    var money: Int = 0,
    var beans: Long = 0,
    var givenBeansForAlipay: Long = 0,
    var gifts: List<GiftIcon> = emptyList()
)
