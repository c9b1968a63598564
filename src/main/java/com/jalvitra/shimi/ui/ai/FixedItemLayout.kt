/*
 * Supplies one fixed layout id for every item and position.
 */
package com.jalvitra.shimi.ui.ai

/**
 * 标签列表 addType 的布局回调：任意条目都返回同一布局。
 */
class FixedItemLayout(private val layout: Int) : (Any, Int) -> Int {
    override fun invoke(item: Any, position: Int): Int = layout
}
