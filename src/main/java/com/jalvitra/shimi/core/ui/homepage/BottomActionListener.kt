/*
 * Runs the work for a chosen bottom-sheet action on the owning EditInfoActivity, chosen by the
 * action's code string. Both replace codes pass their own code to startReplace and then call
 * openPicker. Delete goes through the activity's presenter. auth_head turns presenter loading on,
 * runs a real-name check from an ARouter-resolved service, and turns loading off in the callback.
 */
package com.jalvitra.shimi.core.ui.homepage

import com.alibaba.android.arouter.launcher.ARouter
import com.jalvitra.shimi.comn.base.dialog.BottomActionDialog
import com.jalvitra.shimi.comn.base.dialog.CommonDialog
import com.jalvitra.shimi.comn.bean.beans.BottomAction
import com.jalvitra.shimi.comn.basic.ResponseError
import com.jalvitra.shimi.comn.interfaces.routerservice.IRealNameService

/**
 * The internal constructor means only code in the same module can create this listener for an
 * activity.
 */
class BottomActionListener internal constructor(
    private val activity: EditInfoActivity
) : BottomActionDialog.OnActionListener {
    override fun onAction(action: BottomAction) {
        // Codes match exactly and are case-sensitive, so "Replace" and "replace" differ; any
        // unlisted code does nothing.
        when (action.code) {
            "Replace" -> {
                EditInfoActivity.startReplace(activity, "Replace")
                EditInfoActivity.openPicker(activity)
            }

            "delete" -> {
                // With no selected picture it returns early and nothing is deleted; otherwise the
                // picture's logId is passed with a null second argument.
                val pic = EditInfoActivity.selectedPic(activity) ?: return
                EditInfoActivity.presenter(activity).deletePic(pic.logId, null)
            }

            "Replace_head" -> {
                EditInfoActivity.startReplace(activity, "Replace_head")
                EditInfoActivity.openPicker(activity)
            }

            "auth_head" -> {
                // Loading is switched on before the service lookup, so every path below must
                // switch it off.
                EditInfoActivity.presenter(activity).setLoading(true)
                // The safe cast gives null if the route resolves to something else, and verify is
                // then skipped. Either way the loading ends.
                val service =
                    ARouter.getInstance().build("/realname/service/RealNameService")
                        .navigation() as? IRealNameService
                // On business error 1301 the user is offered to change the avatar instead
                service?.checkRealPeople { throwable ->
                    EditInfoActivity.presenter(activity).setLoading(false)
                    // Only a ResponseError with busiCode 1301 gets a dialog; other errors and
                    // codes just end loading silently.
                    if (throwable is ResponseError) {
                        when (throwable.busiCode) {
                            1301 -> {
                                // If busiMessage is null, toString() shows the word null; the
                                // right button reruns the same startReplace and openPicker steps
                                // as "Replace_head".
                                CommonDialog(activity, false).show(
                                    throwable.busiMessage.toString(),
                                    CommonDialog.ButtonConfig(
                                        right = {
                                            EditInfoActivity.startReplace(
                                                activity,
                                                "Replace_head"
                                            )
                                            EditInfoActivity.openPicker(activity)
                                        }
                                    ),
                                    "修改提示",
                                    "修改头像",
                                    "取消"
                                )
                            }
                        }
                    }
                } ?: EditInfoActivity.presenter(activity).setLoading(false)
            }
        }
    }
}
