/*
 * Receives soft keyboard visibility and status bar height but does nothing with them, so it acts
 * as a listener that discards keyboard changes.
 */
package com.jalvitra.shimi.core.ui.message.activity

internal class KeyboardStateIgnorer private constructor() : (Boolean, Int) -> Unit {
    override fun invoke(isSoftKeyboardVisible: Boolean, statusBarHeight: Int) {
        onKeyboardStateChanged(isSoftKeyboardVisible, statusBarHeight)
    }

    private fun onKeyboardStateChanged(isSoftKeyboardVisible: Boolean, statusBarHeight: Int) {}

    companion object {
        val instance: KeyboardStateIgnorer = KeyboardStateIgnorer()
    }
}
