/*
 * Lets the user apply for an invoice through ApplyInvoiceViewModel. initViews attaches two
 * observers and then calls queryData, whose result prefills the three fields. The apply button
 * sends the trimmed field values as an ApplyInvoiceForm, and a successful create result closes the
 * screen. Load states are ignored, so failures appear only as toasts of the error's busiMessage.
 */
package com.jalvitra.shimi.core.ui.invoicing

import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.base.BaseVMActivity
import com.jalvitra.shimi.comn.basic.NetState
import com.jalvitra.shimi.comn.bean.forms.ApplyInvoiceForm
import com.jalvitra.shimi.comn.ext.click
import com.jalvitra.shimi.comn.utils.ToastUtils
import com.jalvitra.shimi.comn.widgets.HeaderPageView

/** Applying for an invoice: title, tax number and e-mail, filled in from the last application. */
@Route(path = "/core/activity/ApplyInvoiceActivity")
class ApplyInvoiceActivity : BaseVMActivity<ApplyInvoiceViewModel>() {

    /**
     * Looked up lazily, so these work only once the layout has been set.
     */
    private val title by lazy { findViewById<EditText>(R.id.et_invoice_title) }
    private val taxNo by lazy { findViewById<EditText>(R.id.et_invoice_tax_no) }
    private val email by lazy { findViewById<EditText>(R.id.et_invoice_email) }

    override fun getLayoutId() = R.layout.act_apply_invoice

    /**
     * Empty, so no loading or error page is shown for either request.
     */
    override fun showLoadState(state: NetState) {}

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        findViewById<HeaderPageView>(R.id.header_view).textTitle.text = "开具发票"
        viewModel.invoiceInfo.observe(this) {
            // With no data, toasts the error message and leaves the fields as they were.
            val info = it.t ?: return@observe ToastUtils.show(it.error?.busiMessage)
            title.setText(info.title)
            taxNo.setText(info.taxNo)
            email.setText(info.email)
        }
        viewModel.invoiceCreateResult.observe(this) {
            if (it.isSuccess) {
                ToastUtils.show("申请已提交")
                // Closes only on success, so after a failure the user can correct the fields and
                // press again.
                finish()
            } else {
                ToastUtils.show(it.error?.busiMessage)
            }
        }
        // Called after both observers are attached, so the result is not missed.
        viewModel.queryData()
    }

    override fun initEvents(rootView: View) {
        findViewById<HeaderPageView>(R.id.header_view).imageViewBack.click { finish() }
        findViewById<View>(R.id.tv_invoice_apply).click {
            // Values are trimmed before sending, and no check for empty fields happens here.
            viewModel.applyCreate(ApplyInvoiceForm(title.text.toString().trim(), taxNo.text.toString().trim(), email.text.toString().trim()))
        }
    }
}
