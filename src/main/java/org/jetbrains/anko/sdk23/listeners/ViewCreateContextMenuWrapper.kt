/*
 * Adapts a three-argument Kotlin lambda into a View listener that builds a context menu.
 */
package org.jetbrains.anko.sdk23.listeners

import android.view.ContextMenu
import android.view.View

/** @suppress */
class ViewCreateContextMenuWrapper(
        private val function: (menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) -> Unit
) : View.OnCreateContextMenuListener {
    
    /**
     * Forwards the menu, view and menu info in the same order the lambda declares them.
     */
    override fun onCreateContextMenu(menu: ContextMenu?, view: View?, menuInfo: ContextMenu.ContextMenuInfo?) = function(menu, view, menuInfo)
}
