/*
 * Reacts to a thrown error. Only a ResponseError with business code 1301 opens a dialog offering
 * to change the avatar; every other throwable is ignored.
 */
package com.jalvitra.shimi.core.ui.homepage

import com.abc.hzzhuyan.miyuan.core.ui.homepage.MYHomePageActivity
import com.jalvitra.shimi.comn.base.dialog.CommonDialog
import com.jalvitra.shimi.comn.basic.ResponseError

class AvatarErrorHandler(private val activity: MYHomePageActivity) : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        // The type check also smart-casts the throwable, which is what makes busiCode and
        // busiMessage readable in the dialog below.
        if (throwable is ResponseError && throwable.busiCode == 1301) {
            // Confirming runs ChangeAvatarAction, which opens the edit screen.
            CommonDialog(activity, false).show(
                message = throwable.busiMessage.toString(),
                config = CommonDialog.ButtonConfig(right = ChangeAvatarAction(activity)),
                title = "修改提示",
                rightText = "修改头像",
                leftText = "取消"
            )
        }
    }

}
