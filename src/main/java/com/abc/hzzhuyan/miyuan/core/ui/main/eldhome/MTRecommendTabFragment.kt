package com.abc.hzzhuyan.miyuan.core.ui.main.eldhome

import android.os.Bundle
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.abc.hzzhuyan.miyuan.core.adapter.EldRecommendAdapter
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvitra.shimi.comn.bean.beans.MultiBean
import com.jalvitra.shimi.comn.bean.beans.PagerTab

/** The recommend tab: the same list as the other tabs, as two columns of video cards; the banner takes a whole row. */
class MTRecommendTabFragment : MYEldHomeTabFragment() {

    companion object {
        fun newInstance(tab: PagerTab) = MTRecommendTabFragment().apply {
            arguments = Bundle().apply { putSerializable("tab", tab) }
        }
    }

    override fun createAdapter(): BaseMultiItemQuickAdapter<MultiBean, BaseViewHolder> =
        EldRecommendAdapter().apply { setGridSpanSizeLookup { _, viewType, _ -> if (viewType == 2) 2 else 1 } }

    override fun createLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(requireContext(), 2)
}
