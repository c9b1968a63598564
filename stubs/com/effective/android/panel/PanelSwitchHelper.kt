// Stand-in for PanelSwitchHelper (com.effective.android.panel), which is not served.
package com.effective.android.panel

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.core.view.children
import com.effective.android.panel.interfaces.listener.OnEditFocusChangeListenerBuilder
import com.effective.android.panel.interfaces.listener.OnKeyboardStateListenerBuilder
import com.effective.android.panel.interfaces.listener.OnPanelChangeListenerBuilder
import com.effective.android.panel.interfaces.listener.OnViewClickListenerBuilder
import com.effective.android.panel.view.panel.PanelContainer
import com.effective.android.panel.view.panel.PanelView

/**
 * Stand-in for PanelSwitchHelper: switches a screen between its soft keyboard, no panel and one of
 * the panels of its [PanelContainer]. A panel's trigger view opens it (a second tap goes back to
 * the keyboard); a tap on the input (the screen's first EditText outside the container) brings
 * the keyboard. The keyboard is taken as shown once it is asked for.
 */
class PanelSwitchHelper private constructor(private val builder: Builder) {
    private val container = find(builder.root, PanelContainer::class.java, null)!!
    private val edit = find(builder.root, EditText::class.java, container)!!
    private val imm = edit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    private var keyboard = false
    private var panel: PanelView? = null

    init {
        container.visibility = View.GONE
        container.panels.forEach { view ->
            view.visibility = View.GONE
            builder.root.findViewById<View>(view.bindingTriggerViewId)?.setOnClickListener {
                clickBefore(it)
                if (panel == view && view.isTriggerViewCanToggle()) toKeyboardState() else toPanelState(view)
            }
        }
        edit.setOnFocusChangeListener { v, hasFocus -> builder.focus.forEach { it.focus?.invoke(v, hasFocus) } }
        edit.setOnClickListener {
            clickBefore(it)
            toKeyboardState()
        }
    }

    fun toKeyboardState() {
        showPanel(null)
        edit.requestFocus()
        imm.showSoftInput(edit, 0)
        setKeyboard(true)
        builder.panels.forEach { it.keyboard?.invoke() }
    }

    /** Closes the keyboard and any panel. */
    fun resetState() {
        showPanel(null)
        imm.hideSoftInputFromWindow(edit.windowToken, 0)
        setKeyboard(false)
        builder.panels.forEach { it.none?.invoke() }
    }

    /** Closes what is open, as the back key would; false when nothing was. */
    fun hookSystemBackByPanelSwitcher(): Boolean {
        if (!keyboard && panel == null) return false
        resetState()
        return true
    }

    private fun toPanelState(view: PanelView) {
        imm.hideSoftInputFromWindow(edit.windowToken, 0)
        setKeyboard(false)
        showPanel(view)
        val portrait = view.resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE
        builder.panels.forEach {
            it.panel?.invoke(view)
            it.panelSize?.invoke(view, portrait, 0, 0, container.width, container.height)
        }
    }

    private fun showPanel(view: PanelView?) {
        panel = view
        container.panels.forEach { it.visibility = if (it == view) View.VISIBLE else View.GONE }
        container.visibility = if (view == null) View.GONE else View.VISIBLE
    }

    private fun setKeyboard(visible: Boolean) {
        if (keyboard == visible) return
        keyboard = visible
        // The library gives the measured keyboard height as the second value; here it is always 0.
        // The change is reported as soon as the keyboard is asked for or hidden, not when the
        // keyboard actually appears or goes.
        builder.keyboards.forEach { it.change?.invoke(visible, 0) }
    }

    private fun clickBefore(view: View) = builder.clicks.forEach { it.clickBefore?.invoke(view) }

    private fun <T : View> find(view: View, type: Class<T>, skip: View?): T? = when {
        view == skip -> null
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> view.children.firstNotNullOfOrNull { find(it, type, skip) }
        else -> null
    }

    class Builder(activity: Activity) {
        internal val root: View = activity.window.decorView
        internal val panels = ArrayList<OnPanelChangeListenerBuilder>()
        internal val keyboards = ArrayList<OnKeyboardStateListenerBuilder>()
        internal val focus = ArrayList<OnEditFocusChangeListenerBuilder>()
        internal val clicks = ArrayList<OnViewClickListenerBuilder>()

        fun addPanelChangeListener(function: OnPanelChangeListenerBuilder.() -> Unit) = apply { panels.add(OnPanelChangeListenerBuilder().apply(function)) }

        fun addKeyboardStateListener(function: OnKeyboardStateListenerBuilder.() -> Unit) = apply { keyboards.add(OnKeyboardStateListenerBuilder().apply(function)) }

        fun addEditTextFocusChangeListener(function: OnEditFocusChangeListenerBuilder.() -> Unit) = apply { focus.add(OnEditFocusChangeListenerBuilder().apply(function)) }

        fun addViewClickListener(function: OnViewClickListenerBuilder.() -> Unit) = apply { clicks.add(OnViewClickListenerBuilder().apply(function)) }

        fun build() = PanelSwitchHelper(this)
    }
}
