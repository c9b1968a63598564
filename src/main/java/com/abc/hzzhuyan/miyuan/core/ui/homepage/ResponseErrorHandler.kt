/*
 * Reacts only to response errors with business code 1301 and shows the server's message in a
 * dialog whose right button opens the edit-info screen; every other failure is ignored.
 */
package com.abc.hzzhuyan.miyuan.core.ui.homepage

import com.jalvitra.shimi.comn.base.dialog.CommonDialog
import com.jalvitra.shimi.comn.basic.ResponseError

/**
 * 响应错误处理
 */
class ResponseErrorHandler(private val activity: MYHomePageActivity) : (Throwable) -> Unit {
    override fun invoke(ex: Throwable) {
        if (ex is ResponseError) {
            if (ex.busiCode == 1301) {
                CommonDialog(activity, false).show(ex.busiMessage.toString(),
                    CommonDialog.ButtonConfig(
                        right = ChangeAvatarAction(activity)
                    ), "修改提示", "修改头像", "取消")
            }
        }
    }
}
