/*
 * Adapts a five-argument Kotlin function to ExpandableListView.OnChildClickListener, passing every
 * callback argument through in the same order.
 */
package org.jetbrains.anko.sdk23.listeners

import android.view.View
import android.widget.ExpandableListView

import kotlin.jvm.functions.Function5

class OnChildClickWrapper(private val function: Function5<ExpandableListView?, View?, Int, Int, Long, Boolean>) :
    ExpandableListView.OnChildClickListener {
    override fun onChildClick(parent: ExpandableListView?, view: View?, groupPosition: Int, childPosition: Int, id: Long): Boolean {
        // The function's Boolean goes back unchanged, where true marks the child click as handled.
        return function(parent, view, groupPosition, childPosition, id)
    }
}
