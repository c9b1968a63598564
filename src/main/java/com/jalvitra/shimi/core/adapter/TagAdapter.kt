/*
 * Binds each tag string as the text of item_root in item_home_page_chip, so the root view itself
 * is the chip.
 */
package com.jalvitra.shimi.core.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvitra.shimi.core.R

/** A user's tags, as chips. */
class TagAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_home_page_chip) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.item_root, item)
    }
}
