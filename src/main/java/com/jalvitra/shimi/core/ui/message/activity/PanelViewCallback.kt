/*
 * Takes a panel view, whether it will show, and its left, top, right and bottom bounds.
 */
package com.jalvitra.shimi.core.ui.message.activity

import com.effective.android.panel.view.panel.IPanelView
import com.effective.android.panel.view.panel.PanelView

internal object PanelViewCallback :
    (IPanelView?, Boolean, Int, Int, Int, Int) -> Unit {
    override fun invoke(
        panelView: IPanelView?,
        willShow: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ) {
        when (panelView) {
            is PanelView -> {
                // The id match has only an else branch, so every PanelView id reaches it.
                when (panelView.id) {
                    else -> {
                    }
                }
            }
            else -> {
            }
        }
    }
}
