/*
 * Click handler that does nothing, for places that need a (View) -> Unit.
 */
package com.jalvitra.shimi.core.ui.homepage

import android.view.View

object NoOpViewClick : (View) -> Unit {
    override fun invoke(view: View) = Unit
}
