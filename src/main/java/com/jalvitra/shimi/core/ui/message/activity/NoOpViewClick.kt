/*
 * Click handler with an empty body; clicks on the view are ignored.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.view.View

internal object NoOpViewClick : (View) -> Unit {
    override fun invoke(v: View) {}
}
