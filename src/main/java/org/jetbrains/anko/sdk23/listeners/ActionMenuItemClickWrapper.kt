/*
 * Adapts a Kotlin lambda into an ActionMenuView menu item click listener.
 */
package org.jetbrains.anko.sdk23.listeners

import android.view.MenuItem
import android.widget.ActionMenuView

/** @suppress */
class ActionMenuItemClickWrapper(
        private val function: (item: MenuItem?) -> Boolean
) : ActionMenuView.OnMenuItemClickListener {
    
    /**
     * Passes the item on and returns the lambda's Boolean to the menu unchanged.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean = function(item)
}
