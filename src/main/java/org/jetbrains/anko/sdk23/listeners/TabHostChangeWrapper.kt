/*
 * Adapts a one-argument Kotlin function to TabHost.OnTabChangeListener, forwarding the newly
 * selected tab's id, which may be null.
 */
package org.jetbrains.anko.sdk23.listeners

import android.widget.TabHost

import kotlin.jvm.functions.Function1

class TabHostChangeWrapper(private val function: Function1<@ParameterName(name = "tabId") String?, Unit>) :
    TabHost.OnTabChangeListener {
    override fun onTabChanged(tabId: String?) {
        function(tabId)
    }
}
