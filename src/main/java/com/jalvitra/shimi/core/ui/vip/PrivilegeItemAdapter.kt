/*
 * Binds each VipPrivilege to a list row built from the layout passed in at construction. The
 * item's icon is loaded into the row's drawee view, and its title goes into the name text view.
 */
package com.jalvitra.shimi.core.ui.vip

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.comn.bean.beans.VipPrivilege
import com.jalvitra.shimi.comn.request.ViewUtils
import com.jalvitra.shimi.core.R

internal class PrivilegeItemAdapter(layoutResId: Int) : BaseQuickAdapter<VipPrivilege, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: VipPrivilege) {
        // Icon is loaded at a fixed 70x70 size
        ViewUtils.loadImage(holder.getView<SimpleDraweeView>(R.id.sdv_icon), item.icon, 70f, 70f)
        holder.setText(R.id.tv_name, item.title)
    }
}
