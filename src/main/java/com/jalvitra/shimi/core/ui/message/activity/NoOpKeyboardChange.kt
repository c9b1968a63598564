package com.jalvitra.shimi.core.ui.message.activity

/**
 * Ignores both the visibility and the height of every keyboard change.
 */
internal object NoOpKeyboardChange : (Boolean, Int) -> Unit {
    override fun invoke(visible: Boolean, height: Int) {
        // This is a no-op
    }
}
