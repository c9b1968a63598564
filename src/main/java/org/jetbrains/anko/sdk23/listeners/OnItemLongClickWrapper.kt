/*
 * Adapts a four-argument Kotlin function to AdapterView.OnItemLongClickListener, forwarding
 * parent, view, position and id.
 */
package org.jetbrains.anko.sdk23.listeners

import android.view.View
import android.widget.AdapterView

import kotlin.jvm.functions.Function4

class OnItemLongClickWrapper(private val function: Function4<AdapterView<*>?, View?, Int, Long, Boolean>) :
    AdapterView.OnItemLongClickListener {
    override fun onItemLongClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long): Boolean {
        // The Boolean result goes back unchanged, where true marks the long click as consumed.
        return function(parent, view, position, id)
    }
}
