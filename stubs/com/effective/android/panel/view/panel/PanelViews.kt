// Stand-in for PanelSwitchHelper's panel views (com.effective.android.panel, not served).
package com.effective.android.panel.view.panel

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.children
import com.hzzhuyan.miyuan.R

/** A panel that a trigger view (panel_trigger) opens in the [PanelContainer]. */
interface IPanelView {
    val bindingTriggerViewId: Int

    fun isTriggerViewCanToggle(): Boolean
}

/** A panel; panel_toggle (true unless set) lets a second tap on its trigger go back to the keyboard. */
open class PanelView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs), IPanelView {
    final override val bindingTriggerViewId: Int
    private val toggle: Boolean

    init {
        context.obtainStyledAttributes(attrs, R.styleable.PanelView).apply {
            bindingTriggerViewId = getResourceId(R.styleable.PanelView_panel_trigger, NO_ID)
            toggle = getBoolean(R.styleable.PanelView_panel_toggle, true)
            recycle()
        }
    }

    override fun isTriggerViewCanToggle() = toggle
}

/** Holds the panels; shown with one of them while a panel is open. */
class PanelContainer(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    internal val panels: List<PanelView>
        get() = children.filterIsInstance<PanelView>().toList()
}
