// Part of the API server replacement (stand-in for the app's API server): the newcomer gift pack and reporting.
package com.jalvitra.shimi.apiserver

import com.jalvitra.shimi.comn.bean.beans.ManagerInfo
import com.jalvitra.shimi.comn.bean.beans.NewcomerTask
import com.jalvitra.shimi.comn.bean.beans.NewcomerTaskInfo
import com.jalvitra.shimi.comn.bean.forms.ReportForm
import com.jalvitra.shimi.comn.constant.PageRoutes

/** The reports sent, each with its reporter's id. */
fun ApiServer.reports() = store("reports") { mutableListOf<Pair<Long, ReportForm>>() }

/**
 * API replacement: UserService's newcomer gift pack (its tasks done or not by the user's own data:
 * head picture, a sign-in, a post; nothing once all are done; "got it" opens the mine tab) and
 * SocialService's report types and reports.
 */
internal fun ApiServer.dialogHandlers() {
    handle("user/getNewcomerTask") { call ->
        val user = call.requireUser()
        val posted = dynamics().any { it.userId == user.userId }
        val tasks = listOf(
            NewcomerTask("上传头像", "1.0", if (user.headPic.isNotEmpty()) "Finish" else ""),
            NewcomerTask("完成签到", "0.5", if (mine(user).lastSignDay != Long.MIN_VALUE) "Finish" else ""),
            NewcomerTask("发布动态", "1.5", if (posted) "Finish" else "")
        )
        if (tasks.all { it.status == "Finish" }) null
        else NewcomerTaskInfo(tasks.sumOf { it.awardCash.toBigDecimal() }.toPlainString(), tasks, PageRoutes.USER_CENTER)
    }
    handle("social/getReportTypes") {
        listOf("色情低俗", "诈骗", "广告骚扰", "辱骂攻击", "其他").mapIndexed { i, name -> ManagerInfo(name, "Type${i + 1}") }
    }
    handle("social/report") { call ->
        val user = call.requireUser()
        val form = call.form<ReportForm>()
        if (form.reportType.isEmpty()) throw ApiError(1001, "请选择举报类型")
        if (users[form.targetUserId] == null) throw ApiError(1001, "该用户不存在")
        reports().add(user.userId to form)
        null
    }
}
