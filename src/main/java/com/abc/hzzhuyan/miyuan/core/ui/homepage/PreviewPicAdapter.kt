/*
 * Binds each preview picture as a small resized thumbnail and marks the row at the activity's
 * banner index as selected.
 */
package com.abc.hzzhuyan.miyuan.core.ui.homepage

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.comn.bean.beans.HomePagePicBean
import com.jalvitra.shimi.comn.request.ViewUtils
import com.jalvitra.shimi.core.R

/**
 * 预览图片适配器
 */
class PreviewPicAdapter(private val activity: MYHomePageActivity, layoutResId: Int) :
    BaseQuickAdapter<HomePagePicBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: HomePagePicBean) {
        ViewUtils.loadResizedImage(helper.getView<SimpleDraweeView>(R.id.sdv_preview_pic), item.coverPic, 36.0f, 36.0f)
        // The marker is set only here, so rows must be rebound after the banner index changes;
        // index 0 marks the first row.
        helper.setVisible(R.id.view_preview_select, helper.adapterPosition == activity.bannerIndexOf())
    }
}
