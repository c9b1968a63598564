package com.jalvitra.shimi.core.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.comn.utils.ImageLoader
import com.jalvitra.shimi.core.R

/** The pictures of a user's latest posts; an entry "loadMore" shows the more item. */
class DynamicPhotosHorizontalAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_dynamic_photo) {
    override fun convert(holder: BaseViewHolder, item: String) {
        val more = item == "loadMore"
        holder.setGone(R.id.sdv_photo, more).setGone(R.id.tv_more, !more)
        if (!more) ImageLoader.load(holder.getView<SimpleDraweeView>(R.id.sdv_photo), item, 64f, 64f)
    }
}
