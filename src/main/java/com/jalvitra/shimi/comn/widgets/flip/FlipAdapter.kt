package com.jalvitra.shimi.comn.widgets.flip

/** The items that a [CommonFlipContainerView] flips through, one line each (the item's text). */
class FlipAdapter<T> {
    private val items = ArrayList<T>()
    internal var onChanged: () -> Unit = {}

    fun getItems(): List<T> = items

    fun clear() {
        items.clear()
        onChanged()
    }

    fun setItems(data: List<T>) {
        items.clear()
        items.addAll(data)
        onChanged()
    }
}
