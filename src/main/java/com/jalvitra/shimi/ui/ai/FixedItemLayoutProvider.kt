/*
 * Returns the same layout resource for every item, whatever the model or position.
 */
package com.jalvitra.shimi.ui.ai

class FixedItemLayoutProvider(private val layout: Int) {
    fun invoke(model: Any, position: Int): Int = layout
}
