/*
 * Singleton callback that does nothing when invoked, for places needing an action.
 */
package com.jalvitra.shimi.ui.report

object NoOpAction:Function0<Unit>{
    override fun invoke() {

    }
}
