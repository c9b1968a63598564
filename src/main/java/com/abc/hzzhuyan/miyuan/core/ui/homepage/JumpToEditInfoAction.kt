/*
 * Logs and then opens the edit-info screen, and starts nothing when no activity can resolve the
 * intent; apart from its log text it matches the avatar-change action.
 */
package com.abc.hzzhuyan.miyuan.core.ui.homepage

import android.content.Intent
import com.jalvitra.shimi.comn.utils.IntentUtils
import com.jalvitra.shimi.core.ui.homepage.EditInfoActivity

/**
 * 跳转到编辑信息页面的Action
 */
class JumpToEditInfoAction(private val activity: MYHomePageActivity) : () -> Unit {
    override fun invoke() {
        activity.logOf().info("Jump EditInfoActivity 1")
        val intent = Intent(activity, EditInfoActivity::class.java)
        if (IntentUtils.instance.canResolveActivity(intent)) {
            activity.startActivity(intent)
        }
    }
}
