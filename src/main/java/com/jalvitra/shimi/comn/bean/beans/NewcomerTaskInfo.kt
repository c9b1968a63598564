package com.jalvitra.shimi.comn.bean.beans

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** 新人礼包: the newcomer tasks, their total cash award and where "got it" leads (a PageRoutes touch type and value) */
@Parcelize
data class NewcomerTaskInfo(
    var totalAwardCash: String = "",
    var taskList: List<NewcomerTask> = emptyList(),
    var touchType: String = "",
    var touchValue: String = ""
) : Parcelable

/** One newcomer task; status "Finish" when done. */
@Parcelize
data class NewcomerTask(var taskDesc: String = "", var awardCash: String = "", var status: String = "") : Parcelable
