/*
 * Adapts a four-argument Kotlin function to ExpandableListView.OnGroupClickListener, forwarding
 * parent, view, group position and id unchanged.
 */
package org.jetbrains.anko.sdk23.listeners

import android.view.View
import android.widget.ExpandableListView

import kotlin.jvm.functions.Function4

class OnGroupClickWrapper(private val function: Function4<ExpandableListView?, View?, Int, Long, Boolean>) :
    ExpandableListView.OnGroupClickListener {
    override fun onGroupClick(parent: ExpandableListView?, view: View?, groupPosition: Int, id: Long): Boolean {
        // Returning true marks the group click as handled by the lambda.
        return function(parent, view, groupPosition, id)
    }
}
