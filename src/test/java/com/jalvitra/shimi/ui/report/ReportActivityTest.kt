/*
 * Opens the report screen through the REPORT touch action with another user's id, then submits
 * twice: with no type chosen the screen shows a toast and the server stores nothing, and with the
 * second type and a reason the server stores one report from the logged-in user against the other
 * user. The server is started and reset and a session saved before the screen is built, so the
 * report goes out as the logged-in user.
 */
package com.jalvitra.shimi.ui.report

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.hzzhuyan.miyuan.R
import com.jalvitra.shimi.apiserver.ApiServer
import com.jalvitra.shimi.apiserver.reports
import com.jalvitra.shimi.comn.constant.PageRoutes
import com.jalvitra.shimi.comn.database.table.Session
import com.jalvitra.shimi.comn.helper.TouchActionHelper
import com.jalvitra.shimi.comn.utils.AccountSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.jalvitra.shimi.testing.waitUntil
import com.jalvitra.shimi.testing.awaitRequests

@RunWith(RobolectricTestRunner::class)
class ReportActivityTest {
    @After
    fun finishRequests() = awaitRequests()

    @Test
    fun aReportWithATypeIsStoredAndOneWithoutIsRefused() {
        ApiServer.start()
        ApiServer.reset()
        val me = ApiServer.newUser("13800000001")
        val other = ApiServer.newUser("13800000002")
        AccountSession.saveSession(Session(me.userId, ApiServer.newToken(me), true))
        // the route, as a home page's report action or a Report touch action opens it
        val caller = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // handleTouch starts the report screen from the caller; Robolectric only records that
        // intent, so it is taken below to build the activity.
        TouchActionHelper.handleTouch(PageRoutes.REPORT, other.userId.toString(), caller)
        val activity = Robolectric.buildActivity(ReportActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
        val types = activity.findViewById<RecyclerView>(R.id.rv_report_type)
        // The report types come from the server; polling until row 1 exists ensures that at least
        // two types are on screen.
        waitUntil { types.findViewHolderForAdapterPosition(1) != null }

        activity.findViewById<View>(R.id.tv_report_submit).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "请选择举报类型" }
        // The refused submit sent nothing, so the server still holds no report.
        assertTrue(ApiServer.reports().isEmpty())

        types.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // A click on the row marks it selected, and the next submit takes its type.
        assertTrue(types.findViewHolderForAdapterPosition(1)!!.itemView.isSelected)
        activity.findViewById<EditText>(R.id.et_report_reason).setText("发广告")
        activity.findViewById<View>(R.id.tv_report_submit).performClick()
        // The screen finishes itself once the server accepts the report.
        waitUntil { activity.isFinishing }
        // single() fails if there is not exactly one report; each entry is destructured into the
        // reporter's id and the submitted form.
        val (reporter, form) = ApiServer.reports().single()
        assertEquals(me.userId, reporter)
        assertEquals(other.userId, form.targetUserId)
        // Row 1, the second type, is sent as "Type2".
        assertEquals("Type2", form.reportType)
        assertEquals("发广告", form.reason)
    }
}
