/*
 * Shows a centered dialog with a newcomer reward total and a horizontal list of tasks.
 * `newInstance` packs a `NewcomerTaskInfo` into the arguments, and `initViews` reads it back to
 * fill the total and the adapter. Each task row shows either a completion label with no icon or
 * its cash amount with a money icon on the right. The confirm button closes the dialog and then
 * passes the info's `touchType` and `touchValue` to `TouchActionHelper`, while the other button
 * only closes it.
 */
package com.jalvitra.shimi.ui.dialog

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.base.BaseDialogFragment
import com.jalvitra.shimi.comn.bean.beans.NewcomerTask
import com.jalvitra.shimi.comn.bean.beans.NewcomerTaskInfo
import com.jalvitra.shimi.comn.constant.IntentParamKey
import com.jalvitra.shimi.comn.ext.clickWithTrigger
import com.jalvitra.shimi.comn.ext.dp2px
import com.jalvitra.shimi.comn.helper.TouchActionHelper
import com.jalvitra.shimi.comn.widgets.recycler.decoration.HorizontalItemDecoration
import kotlinx.android.synthetic.main.dialog_newcomer_spree.*

class NewcomerSpreeDialogFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(info: NewcomerTaskInfo): NewcomerSpreeDialogFragment {
            val bundle = Bundle().apply {
                // The key must match the one `initViews` uses to read the info back, or the dialog
                // opens empty.
                putParcelable(IntentParamKey.BEAN.name, info)
            }
            return NewcomerSpreeDialogFragment().apply {
                arguments = bundle
            }
        }
    }

    // The adapter is created on first access, which happens in `initViews` when it is attached to
    // `rv_task`.
    private val mAdapter by lazy {
        object :
            BaseQuickAdapter<NewcomerTask, BaseViewHolder>(R.layout.item_newcomer_task) {

            override fun convert(holder: BaseViewHolder, item: NewcomerTask) {
                holder.setText(R.id.tv_task_name, item.taskDesc)

                val tvAwardCash = holder.getView<TextView>(R.id.tv_award_cash)
                // Only the exact string "Finish" counts as done, and any other status, including
                // null, takes the cash branch.
                if (item.status == "Finish") {
                    tvAwardCash.text = "已完成"
                    // Row views are recycled, so a row that earlier showed the money icon would
                    // keep it unless its drawables are cleared here.
                    tvAwardCash.setCompoundDrawables(null, null, null, null)
                } else {
                    tvAwardCash.text = item.awardCash
                    val drawable: Drawable? =
                        ContextCompat.getDrawable(context, R.mipmap.icon_money_01)
                    if (drawable != null) {
                        // `setCompoundDrawables` draws with the bounds already set on the
                        // drawable, so without this call the icon would have zero size.
                        drawable.setBounds(
                            0, 0, drawable.minimumWidth,
                            drawable.minimumHeight
                        )
                        tvAwardCash.setCompoundDrawables(null, null, drawable, null)
                    }
                }
            }

        }
    }

    override fun configDialog() {
        setGravityAndMargin(Gravity.CENTER, 30)
    }

    override fun initViews() {
        rv_task.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        rv_task.addItemDecoration(HorizontalItemDecoration(dp2px(20)))
        rv_task.adapter = mAdapter

        // Without the info, the list stays empty and `tv_got_it` gets no click handler, but
        // `tv_no_got` below still closes the dialog.
        val info: NewcomerTaskInfo? = arguments?.getParcelable(IntentParamKey.BEAN.name)
        if (info != null){
            tv_award_cash.text = info.totalAwardCash
            mAdapter.setList(info.taskList)

            tv_got_it.clickWithTrigger {
                // The dialog closes first, and then the action described by `touchType` and
                // `touchValue` runs.
                dismiss()
                TouchActionHelper.handleTouch(
                    info.touchType,
                    info.touchValue
                )
            }

        }

        tv_no_got.clickWithTrigger {
            dismiss()
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_newcomer_spree

    override fun order(): Int = 5

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
