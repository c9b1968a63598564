/*
 * Applies the filter named by filterName to the composer through setFilter.
 */
package com.jalvitra.shimi.comn.agora.beauty

class FilterAction(
    private val filterName: String
) : () -> Unit {
    override fun invoke() {
        ByteDanceBeautySDK.getComposer().setFilter(filterName)
    }
}
