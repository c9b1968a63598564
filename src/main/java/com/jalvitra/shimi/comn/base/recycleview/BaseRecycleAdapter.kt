package com.jalvitra.shimi.comn.base.recycleview

import android.view.View
import com.jalvitra.shimi.comn.widgets.bgabanner.BGABanner

/**
 * Fills views of one item layout ([setLayoutId]) with their items through [convert]; as a
 * BGABanner adapter, each banner page is such a view.
 */
abstract class BaseRecycleAdapter<T>(val displayType: DisplayType) : BGABanner.Adapter<View, T> {

    enum class DisplayType { DISPLAY_LINEAR }

    var layoutId = 0
        private set

    fun setLayoutId(layoutId: Int) {
        this.layoutId = layoutId
    }

    /** A page the banner made itself (with no id) stands for the layout's root view. */
    class ViewHolder(private val itemView: View) {
        @Suppress("UNCHECKED_CAST")
        fun <V : View> getView(id: Int): V? = (itemView.findViewById(id) ?: itemView.takeIf { it.id == View.NO_ID }) as V?
    }

    abstract fun convert(viewHolder: ViewHolder?, item: T?, position: Int)

    override fun fillBannerItem(banner: BGABanner, itemView: View, model: T?, position: Int) =
        convert(ViewHolder(itemView), model, position)
}
