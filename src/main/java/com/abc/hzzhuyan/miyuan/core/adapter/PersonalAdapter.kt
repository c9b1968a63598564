package com.abc.hzzhuyan.miyuan.core.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvitra.shimi.comn.bean.beans.PersonalBean
import com.jalvitra.shimi.core.R

/** The rows of a profile as chips, "title content"; a tap on one goes to the child click listener. */
class PersonalAdapter : BaseQuickAdapter<PersonalBean, BaseViewHolder>(R.layout.item_home_page_chip) {
    init {
        addChildClickViewIds(R.id.item_root)
    }

    override fun convert(holder: BaseViewHolder, item: PersonalBean) {
        holder.setText(R.id.item_root, "${item.title} ${item.content}")
    }
}
