/*
 * Adapts a one-argument Kotlin function to ExpandableListView.OnGroupExpandListener, passing along
 * only the expanded group's position.
 */
package org.jetbrains.anko.sdk23.listeners

import android.widget.ExpandableListView

import kotlin.jvm.functions.Function1

class OnGroupExpandWrapper(private val function: Function1<Int, Unit>) :
    ExpandableListView.OnGroupExpandListener {
    override fun onGroupExpand(groupPosition: Int) {
        function(groupPosition)
    }
}
