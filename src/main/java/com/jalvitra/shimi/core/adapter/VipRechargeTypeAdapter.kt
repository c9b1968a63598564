/*
 * Lists VipPackage rows with their name and formatted price, and marks the row at selectedPosition
 * as selected.
 */
package com.jalvitra.shimi.core.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvitra.shimi.comn.bean.beans.VipPackage
import com.jalvitra.shimi.core.R

/** The VIP packages on sale; the chosen one is marked. */
class VipRechargeTypeAdapter : BaseQuickAdapter<VipPackage, BaseViewHolder>(R.layout.item_vip_package) {
    var selectedPosition = 0
        set(value) {
            field = value
            // Binds every row again, so the old row clears and the new one is marked. For example,
            // going from 0 to 2 unmarks row 0.
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: VipPackage) {
        holder.setText(R.id.tv_package_name, item.name)
            .setText(R.id.tv_money, context.getString(R.string.recharge_money, item.money))
        // Sets isSelected, which lets a selector background or text colour show the choice.
        holder.itemView.isSelected = holder.adapterPosition == selectedPosition
    }
}
