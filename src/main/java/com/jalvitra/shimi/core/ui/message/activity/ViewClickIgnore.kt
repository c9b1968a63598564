/*
 * Stateless click listener whose handler does nothing; it fits wherever a (View) -> Unit is
 * required but a click should have no effect.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.view.View

object ViewClickIgnore : Function1<View, Unit> {
    override fun invoke(view: View) {
        onViewClick(view)
    }

    fun onViewClick(view: View) {
    }
}
