/*
 * Binds each ManagerInfo to a report-type row that shows its item name. Selection comes from the
 * owning activity and is compared only at bind time, so a row's highlight changes only when it is
 * rebound.
 */
package com.jalvitra.shimi.ui.report

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.bean.beans.ManagerInfo

/**
 * The activity is kept so that every bind can query its current selected position.
 */
class ReportTypeAdapter(private val activity: BaseReportActivity) : BaseQuickAdapter<ManagerInfo, BaseViewHolder>(R.layout.item_report_type){

    override fun convert(helper: BaseViewHolder, item: ManagerInfo) {
        val text = helper.getView<TextView>(R.id.item_text_report)
        text.text = item.itemName
        // Highlight the report type currently selected in the activity
        text.isSelected = activity.getSelectedPosition() == helper.adapterPosition
    }
}
