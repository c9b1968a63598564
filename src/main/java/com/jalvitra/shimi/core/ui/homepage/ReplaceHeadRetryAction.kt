/*
 * Reruns the head-replace flow: startReplace with "Replace_head", then openPicker.
 */
package com.jalvitra.shimi.core.ui.homepage

internal class ReplaceHeadRetryAction(
    private val activity: EditInfoActivity
) : Function0<Unit> {
    override fun invoke() {
        EditInfoActivity.startReplace(activity, "Replace_head")
        EditInfoActivity.openPicker(activity)
    }
}
