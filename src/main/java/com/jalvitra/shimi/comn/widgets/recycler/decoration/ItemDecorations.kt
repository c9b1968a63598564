package com.jalvitra.shimi.comn.widgets.recycler.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Space around list items: [offsets] gives (left, top, right, bottom) in px from an item's position and the item count. */
open class SpaceItemDecoration(private val offsets: (position: Int, count: Int) -> IntArray) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val o = offsets(parent.getChildAdapterPosition(view), state.itemCount)
        outRect.set(o[0], o[1], o[2], o[3])
    }
}

/** [space] between the items of a horizontal list. */
class HorizontalItemDecoration(space: Int) :
    SpaceItemDecoration({ position, count -> intArrayOf(0, 0, if (position < count - 1) space else 0, 0) })

/** [space] between the items of a horizontal list and at both its ends. */
class HorizontalEdgeItemDecoration(space: Int) :
    SpaceItemDecoration({ position, _ -> intArrayOf(if (position == 0) space else 0, 0, space, 0) })

/** [space] between the items of a vertical list. */
class VerticalItemDecoration(space: Int) :
    SpaceItemDecoration({ position, count -> intArrayOf(0, 0, 0, if (position < count - 1) space else 0) })

/** [horizontal] after each item and [vertical] below it, for items that wrap into rows or a grid. */
class GridSpaceItemDecoration(horizontal: Int, vertical: Int) :
    SpaceItemDecoration({ _, _ -> intArrayOf(0, 0, horizontal, vertical) })
