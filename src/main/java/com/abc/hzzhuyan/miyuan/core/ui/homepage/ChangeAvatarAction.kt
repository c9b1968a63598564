/*
 * Logs and then opens the edit-info screen; the response error handler uses it as its dialog's
 * right button.
 */
package com.abc.hzzhuyan.miyuan.core.ui.homepage

import android.content.Intent
import com.jalvitra.shimi.comn.utils.IntentUtils
import com.jalvitra.shimi.core.ui.homepage.EditInfoActivity

/**
 * 修改头像的Action
 */
class ChangeAvatarAction(private val activity: MYHomePageActivity) : () -> Unit {
    override fun invoke() {
        activity.logOf().info("Jump EditInfoActivity 4")
        val intent = Intent(activity, EditInfoActivity::class.java)
        // Starts nothing when no activity can resolve the intent.
        if (IntentUtils.instance.canResolveActivity(intent)) {
            activity.startActivity(intent)
        }
    }
}
