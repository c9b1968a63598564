/*
 * Adapts a one-argument Kotlin function to ExpandableListView.OnGroupCollapseListener, passing
 * along only the collapsed group's position.
 */
package org.jetbrains.anko.sdk23.listeners

import android.widget.ExpandableListView

import kotlin.jvm.functions.Function1

class OnGroupCollapseWrapper(private val function: Function1<Int, Unit>) :
    ExpandableListView.OnGroupCollapseListener {
    override fun onGroupCollapse(groupPosition: Int) {
        function(groupPosition)
    }
}
