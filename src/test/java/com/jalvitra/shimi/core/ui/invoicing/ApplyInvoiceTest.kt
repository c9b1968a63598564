/*
 * Robolectric test of the invoice form: an application without a tax number must be refused with a
 * toast and leave the user's invoice list on the fake server empty. A second application with a
 * number must then be stored and close the screen. The local apply helper fills title, tax number
 * and email and clicks apply, so the two attempts differ only in the tax number.
 */
package com.jalvitra.shimi.core.ui.invoicing

import android.widget.EditText
import com.hzzhuyan.miyuan.R
import com.jalvitra.shimi.apiserver.ApiServer
import com.jalvitra.shimi.apiserver.mine
import com.jalvitra.shimi.comn.database.table.Session
import com.jalvitra.shimi.comn.utils.AccountSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import com.jalvitra.shimi.testing.waitUntil
import com.jalvitra.shimi.testing.awaitRequests

@RunWith(RobolectricTestRunner::class)
class ApplyInvoiceTest {
    @After
    fun finishRequests() = awaitRequests()

    @Test
    fun anInvoiceAppliedForIsStoredAndOneWithoutTaxNumberIsRefused() {
        ApiServer.start()
        ApiServer.reset()
        val user = ApiServer.newUser("13800000001")
        AccountSession.saveSession(Session(user.userId, ApiServer.newToken(user), true))
        val activity = Robolectric.buildActivity(ApplyInvoiceActivity::class.java).setup().get()
        fun apply(taxNo: String) {
            activity.findViewById<EditText>(R.id.et_invoice_title).setText("某某科技有限公司")
            activity.findViewById<EditText>(R.id.et_invoice_tax_no).setText(taxNo)
            activity.findViewById<EditText>(R.id.et_invoice_email).setText("a@b.cn")
            activity.findViewById<android.view.View>(R.id.tv_invoice_apply).performClick()
        }
        apply("")
        waitUntil { ShadowToast.getTextOfLatestToast() == "请填写税号" }
        // The refused attempt leaves nothing stored on the fake server.
        assertTrue(ApiServer.mine(user).invoices.isEmpty())

        apply("91110000MA01234567")
        // The activity finishing signals that the second application was accepted.
        waitUntil { activity.isFinishing }
        // single() fails if the refused attempt had also been stored, or if none was, so exactly
        // one invoice must exist.
        assertEquals("91110000MA01234567", ApiServer.mine(user).invoices.single().taxNo)
    }
}
