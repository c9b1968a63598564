/*
 * Adapts a one-argument Kotlin function to Toolbar.OnMenuItemClickListener, returning its Boolean
 * so true marks the item click as handled.
 */
package org.jetbrains.anko.sdk23.listeners

import android.view.MenuItem
import android.widget.Toolbar

import kotlin.jvm.functions.Function1

class ToolbarMenuItemClickWrapper(private val function: Function1<MenuItem?, Boolean>) :
    Toolbar.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return function(item)
    }
}
