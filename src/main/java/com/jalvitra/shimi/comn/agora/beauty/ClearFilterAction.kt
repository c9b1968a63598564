/*
 * Removes the composer's current filter by passing null to setFilter.
 */
package com.jalvitra.shimi.comn.agora.beauty

object ClearFilterAction : () -> Unit {
    override fun invoke() {
        ByteDanceBeautySDK.getComposer().setFilter(null)
    }
}
