package com.jalvitra.shimi.comn.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** 财富 (User) 或魅力 (Charm) 等级: 当前经验 exp, 下一级所需 nextExp, 等级特权 */
data class UserLevelInfo(
    var level: Int = 0,
    var exp: Long = 0,
    var nextExp: Long = 0,
    var privilegeList: List<UserLevelPrivilege> = emptyList()
)

@Parcelize
data class UserLevelPrivilege(
    var icon: String = "",
    var title: String = "",
    var remark: String = "",
    var tips: String = "",
    var detailPic: String = ""
) : Parcelable
