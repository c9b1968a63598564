/*
 * A screen that sets its header title to 举报中心 ("report centre") and closes when the header's back
 * button is pressed. Everything else it shows comes from the act_report_center layout.
 */
package com.jalvitra.shimi.core.ui.report

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.base.BaseActivity
import com.jalvitra.shimi.comn.ext.click
import com.jalvitra.shimi.comn.widgets.HeaderPageView

/** The report centre of the mine tab. */
@Route(path = "/core/activity/ReportCenterActivity")
class ReportCenterActivity : BaseActivity() {

    override fun getLayoutId() = R.layout.act_report_center

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        findViewById<HeaderPageView>(R.id.header_view).textTitle.text = "举报中心"
    }

    override fun initEvents(rootView: View) {
        findViewById<HeaderPageView>(R.id.header_view).imageViewBack.click { finish() }
    }
}
