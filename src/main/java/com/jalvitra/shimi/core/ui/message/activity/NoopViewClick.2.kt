package com.jalvitra.shimi.core.ui.message.activity

import android.view.View

/**
 * Empty click handler. Invoking it has no effect on the view.
 */
internal object NoopViewClick : (View) -> Unit {
    override fun invoke(view: View) {
    }
}
