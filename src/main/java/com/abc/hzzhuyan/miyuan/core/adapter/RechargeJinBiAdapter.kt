package com.abc.hzzhuyan.miyuan.core.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvitra.shimi.comn.bean.beans.RechargeTpl
import com.jalvitra.shimi.core.R

/** The coin packages of the recharge centre: the coins and the price of each. */
class RechargeJinBiAdapter : BaseQuickAdapter<RechargeTpl, BaseViewHolder>(R.layout.item_recharge_jinbi) {
    override fun convert(holder: BaseViewHolder, item: RechargeTpl) {
        holder.setText(R.id.tv_beans, context.getString(R.string.recharge_beans, item.beans))
            .setText(R.id.tv_money, context.getString(R.string.recharge_money, item.money))
    }
}
