/*
 * Binds each GiftIcon to a list cell that shows its picture, price text, name and count. The
 * cell's width comes from the column count of the attached GridLayoutManager and is set on every
 * bind, before the image loads and the text is set.
 */
package com.jalvitra.shimi.core.ui.live.adapter

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.comn.bean.beans.GiftIcon
import com.jalvitra.shimi.comn.request.DimenUtils
import com.jalvitra.shimi.comn.utils.ImageLoader
import com.jalvitra.shimi.core.R

class FirstRechargeGiftAdapter : BaseQuickAdapter<GiftIcon, BaseViewHolder>(R.layout.recycler_item_first_recharge_gift) {
    override fun convert(holder: BaseViewHolder, item: GiftIcon) {
        val layoutManager = recyclerView.layoutManager as? GridLayoutManager
        // When there is no layout manager or it is not a GridLayoutManager, spanCount falls back
        // to 0, so the cell takes the wider 65dp width.
        val spanCount = layoutManager?.spanCount ?: 0
        val viewGift = holder.getView<View>(R.id.view_gift)
        val layoutParams = viewGift.layoutParams
        // Narrower gift cells when four or more columns are shown
        if (spanCount >= 4) {
            layoutParams.width = DimenUtils.dpToPx(this, 50)
        } else {
            layoutParams.width = DimenUtils.dpToPx(this, 65)
        }
        // Assigning the params back applies the new width, because editing the params object alone
        // does not trigger a fresh layout.
        viewGift.layoutParams = layoutParams
        val sdvGiftImage = holder.getView<SimpleDraweeView>(R.id.sdvGiftImage)
        // The image size passed here is fixed and does not follow the cell width chosen above.
        ImageLoader.loadInto(sdvGiftImage, item.pic, 66f, 50f)
        holder.setText(R.id.tv_price, item.desc).setText(R.id.tvGiftMsg, item.name)
            .setText(R.id.tv_count, item.count)
    }
}
