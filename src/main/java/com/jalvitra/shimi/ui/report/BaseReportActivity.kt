/*
 * The screen loads the server's report types into a three-column grid, and a tap marks one of them
 * as chosen. Submit sends the chosen type's itemCode, the trimmed reason and targetUserId together
 * as one ReportForm. Two LiveData in the view model drive the screen. reportTypes fills the grid
 * or toasts its error. reportResult closes the screen on success and otherwise shows a toast or
 * the real-name offer.
 */
package com.jalvitra.shimi.ui.report

import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.base.BaseActivity
import com.jalvitra.shimi.comn.base.dialog.CommonDialog
import com.jalvitra.shimi.comn.bean.forms.ReportForm
import com.jalvitra.shimi.comn.ext.click
import com.jalvitra.shimi.comn.utils.ToastUtils
import com.jalvitra.shimi.comn.widgets.HeaderPageView

/**
 * Reporting a user: one of the server's report types is chosen, a reason written and both sent. A
 * report without a type is not sent. When the server asks for real-name verification first (1130),
 * the real-name screen is offered.
 */
abstract class BaseReportActivity : BaseActivity() {

    private val viewModel: ReportViewModel by ViewModelLazy(
        ReportViewModel::class, ViewModelStoreProvider(this), DefaultViewModelFactoryProvider(this)
    )

    private val typeAdapter by lazy { ReportTypeAdapter(this) }

    /**
     * -1 means no type is chosen. At submit, getOrNull then yields null, so the hint is toasted
     * and nothing is sent.
     */
    private var selectedPosition = -1

    /** The user the report is about. */
    abstract fun targetUserId(): Long

    fun getSelectedPosition() = selectedPosition

    override fun getLayoutId() = R.layout.act_report

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        findViewById<HeaderPageView>(R.id.header_view).textTitle.text = "举报"
        findViewById<RecyclerView>(R.id.rv_report_type).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = typeAdapter
        }
        viewModel.reportTypes.observe(this) {
            // A null list means the load failed. The error's busiMessage is toasted, and the grid
            // keeps whatever it already held.
            typeAdapter.setList(it.t ?: return@observe ToastUtils.show(it.error?.busiMessage))
        }
        viewModel.reportResult.observe(this) {
            val error = it.error
            when {
                it.isSuccess -> {
                    ToastUtils.show("举报已提交")
                    finish()
                }
                // Only busiCode 1130 opens the dialog. Its right button runs OpenRealNameAction
                // and its left runs NoOpAction. Every other failure, and a success-less result
                // without an error, falls through to a toast.
                error?.busiCode == 1130 ->
                    CommonDialog(this).show(error.busiMessage, CommonDialog.ButtonConfig(NoOpAction, OpenRealNameAction), rightText = "去认证")
                else -> ToastUtils.show(error?.busiMessage)
            }
        }
        viewModel.queryReportTypes()
    }

    override fun initEvents(rootView: View) {
        findViewById<HeaderPageView>(R.id.header_view).imageViewBack.click { finish() }
        // All rows are rebound, so both the previously chosen cell and the new one redraw.
        // selectedPosition is not saved in instance state, so it resets to -1 when the activity is
        // recreated.
        typeAdapter.setOnItemClickListener { _, _, position ->
            selectedPosition = position
            typeAdapter.notifyDataSetChanged()
        }
        findViewById<View>(R.id.tv_report_submit).click {
            val type = typeAdapter.data.getOrNull(selectedPosition) ?: return@click ToastUtils.show("请选择举报类型")
            val reason = findViewById<EditText>(R.id.et_report_reason).text.toString().trim()
            // The reason may be empty; only the type is required before sending.
            viewModel.report(ReportForm(targetUserId(), type.itemCode, reason))
        }
    }
}
