/*
 * Writes the item's filterValue to "Filter_ALL" and its identity to "Makeup_ALL" on the node
 * supplied by the caller. Neither write is preceded by an enable call.
 */
package com.jalvitra.shimi.comn.agora.beauty

class MakeupAllAction(
    private val node: String,
    private val item: ByteDanceBeautySDK.MakeUpItem
) : () -> Unit {
    override fun invoke() {
        ByteDanceBeautySDK.getComposer().updateComposerNodes(node, "Filter_ALL", item.filterValue)
        ByteDanceBeautySDK.getComposer().updateComposerNodes(node, "Makeup_ALL", item.identity)
    }
}
