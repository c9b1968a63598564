package com.jalvitra.shimi.ui.report

import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvitra.shimi.comn.constant.RouterPaths

/** Reporting the user named by the "TargetUserId" extra (a user's home page opens it). */
@Route(path = RouterPaths.REPORT_ACTIVITY)
class ReportActivity : BaseReportActivity() {
    override fun targetUserId() = intent.getLongExtra("TargetUserId", 0)
}
