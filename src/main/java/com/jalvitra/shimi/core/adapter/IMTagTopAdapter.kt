/*
 * Binds each tag string straight to tv_tag in item_im_tag_top, one item per string, with no other
 * formatting.
 */
package com.jalvitra.shimi.core.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvitra.shimi.core.R

/** The other user's tags over a private chat. */
class IMTagTopAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_im_tag_top) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_tag, item)
    }
}
