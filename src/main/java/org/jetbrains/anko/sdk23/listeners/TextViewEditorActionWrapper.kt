/*
 * Adapts a three-argument Kotlin function to TextView.OnEditorActionListener, passing view, action
 * id and key event in order.
 */
package org.jetbrains.anko.sdk23.listeners

import android.view.KeyEvent
import android.widget.TextView

import kotlin.jvm.functions.Function3

class TextViewEditorActionWrapper(private val function: Function3<TextView?, Int, KeyEvent?, Boolean>) :
    TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // The nullable event is passed as is, and a true result marks the action as consumed.
        return function(view, actionId, event)
    }
}
