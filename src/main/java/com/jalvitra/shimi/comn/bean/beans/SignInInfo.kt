package com.jalvitra.shimi.comn.bean.beans

/**
 * 七天签到: nowDayIndex 为今天是第几天; 签到后 taskInfo 为下一步任务的按钮文字 (touchType/touchValue
 * 为其动作); signNotice 为签到提醒开关.
 */
data class SignInInfo(
    var nowDayIndex: Int = 1,
    var nowDaySigned: Boolean = false,
    var signNotice: Boolean = false,
    var taskInfo: String = "",
    var touchType: String = "",
    var touchValue: String = "",
    var signDetailList: List<SignDetailItem> = emptyList()
)

/** 一天的签到奖励 */
data class SignDetailItem(
    var dayIndex: Int = 0,
    var currentIndex: Boolean = false,
    var hasSigned: Boolean = false,
    var awardName: String = "",
    var pic: String = "",
    var count: Int = 0
)
