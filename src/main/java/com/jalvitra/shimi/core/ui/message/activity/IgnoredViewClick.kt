/*
 * Click handler with an empty body, so clicks have no effect.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.view.View

internal object IgnoredViewClick : (View) -> Unit {
    override fun invoke(view: View) {
    }
}
