/*
 * Adapts a no-argument Kotlin function to SearchView.OnCloseListener, handing its Boolean result
 * back to the search view unchanged.
 */
package org.jetbrains.anko.sdk23.listeners

import android.widget.SearchView

import kotlin.jvm.functions.Function0

class SearchViewCloseWrapper(private val function: Function0<Boolean>) :
    SearchView.OnCloseListener {
    override fun onClose(): Boolean {
        return function()
    }
}
