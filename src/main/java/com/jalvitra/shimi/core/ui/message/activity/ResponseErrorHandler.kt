package com.jalvitra.shimi.core.ui.message.activity

import com.jalvitra.shimi.comn.base.dialog.CommonDialog
import com.jalvitra.shimi.comn.basic.ResponseError

class ResponseErrorHandler(val activity: PrivateConversationActivity) : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        // Only a ResponseError with busiCode 1301 shows the avatar prompt; every other error is
        // ignored here.
        if (p1 is ResponseError) {
            when (p1.busiCode) {
                1301 ->
                    CommonDialog(activity, false).show(p1.busiMessage.toString(), CommonDialog.ButtonConfig(right = EditAvatarNavigation), "修改提示", "修改头像", "取消")
            }
        }
    }
}
