package com.jalvitra.shimi.comn.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** 领到的奖励; taskPosition 为按钮文字, 点按钮执行 touchType/touchValue; mLabelContent 为关闭文字 */
@Parcelize
data class AwardDetail(
    var pic: String = "",
    var awardName: String = "",
    var count: Int = 0,
    var taskPosition: String = "",
    var touchType: String = "",
    var touchValue: String = "",
    var mLabelContent: String = ""
) : Parcelable
