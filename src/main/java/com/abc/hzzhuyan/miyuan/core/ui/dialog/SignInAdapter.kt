/*
 * Binds each SignDetailItem to one cell of the sign-in grid. The owning dialog supplies
 * seventhDayWidth for the seventh cell. The highlight, background selection, label and enabled
 * state come from hasSigned and currentIndex, and then the coin count and image are set.
 */
package com.abc.hzzhuyan.miyuan.core.ui.dialog

import android.annotation.SuppressLint
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.comn.bean.beans.SignDetailItem
import com.jalvitra.shimi.comn.ext.loadImage
import com.jalvitra.shimi.core.R

internal class SignInAdapter(
    private val dialog: MYSignInDialog,
    layoutId: Int,
) : BaseQuickAdapter<SignDetailItem, BaseViewHolder>(layoutId) {


    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: SignDetailItem) {
        // If the container view or its layout params are missing, the width step is skipped.
        with(holder.getViewOrNull<ConstraintLayout>(R.id.item_container)?.layoutParams){
            this?.let {
                // Only the seventh cell (position 6) is widened to seventhDayWidth, 90dp. The other
                // cells keep the layout width.
                if (holder.adapterPosition == 6){
                    it.width = dialog.seventhDayWidth
                }
            }
        }
        // Default day label, which is replaced below for signed days and for today.
        holder.setText(R.id.tv_top, StringBuilder().append("第").append(item.dayIndex).append("天"))

        // The selection marker appears only on today's unsigned cell. The background is selected
        // for that cell and for any signed day, so today after signing shows no marker but a
        // selected background.
        if (item.currentIndex && !item.hasSigned) {
            holder.setGone(R.id.view_select,false)
            holder.getView<View>(R.id.iv_item_bg).isSelected = true
        } else {
            holder.setGone(R.id.view_select,true)
            holder.getView<View>(R.id.iv_item_bg).isSelected = item.hasSigned
        }

        // hasSigned is checked first, so today once signed shows the claimed label, not today's
        // label. Every branch sets the enabled state, which overwrites values left on a recycled
        // holder.
        if (item.hasSigned) {
            holder.getView<View>(R.id.tv_gift_num).isEnabled = false
            holder.getView<View>(R.id.tv_top).isEnabled = false
            holder.setText(R.id.tv_top,"已领取")
        } else if (item.currentIndex) {
            holder.getView<View>(R.id.tv_top).isEnabled = false
            holder.getView<View>(R.id.tv_gift_num).isEnabled = false
            holder.setText(R.id.tv_top,"今天")
        } else {
            holder.getView<View>(R.id.tv_top).isEnabled = true
            holder.getView<View>(R.id.tv_gift_num).isEnabled = true
        }
        holder.setText(R.id.tv_gift_num, StringBuilder().append(item.count).append("金币"))
        holder.getView<SimpleDraweeView>(R.id.sdv_gift).loadImage(item.pic)
    }
}
