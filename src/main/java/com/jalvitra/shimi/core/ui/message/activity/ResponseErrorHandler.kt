/*
 * Error callback that reacts only to a ResponseError with business code 1301, showing a dialog
 * with the server's message whose right button opens the edit-info screen.
 */
package com.jalvitra.shimi.core.ui.message.activity

import com.jalvitra.shimi.comn.base.dialog.CommonDialog
import com.jalvitra.shimi.comn.basic.ResponseError

class ResponseErrorHandler(val activity: PrivateConversationActivity) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        if (throwable is ResponseError) {
            when (throwable.busiCode) {
                // Any other code, and any throwable that is not a ResponseError, falls through and
                // is ignored.
                1301 ->
                    CommonDialog(activity, false).show(throwable.busiMessage.toString(), CommonDialog.ButtonConfig(right = EditAvatarNavigation), "修改提示", "修改头像", "取消")
            }
        }
    }
}
