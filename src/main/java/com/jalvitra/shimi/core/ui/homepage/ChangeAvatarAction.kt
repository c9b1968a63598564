/*
 * Logs the jump and then opens EditInfoActivity from the home page. The activity starts only if
 * IntentUtils reports that the intent is available.
 */
package com.jalvitra.shimi.core.ui.homepage

import com.abc.hzzhuyan.miyuan.core.ui.homepage.MYHomePageActivity
import android.content.Intent
import com.jalvitra.shimi.comn.utils.IntentUtils

class ChangeAvatarAction(private val activity: MYHomePageActivity) : () -> Unit {
    override fun invoke() {
        activity.logger.info("Jump EditInfoActivity 4")
        val intent = Intent(activity, EditInfoActivity::class.java)
        if (IntentUtils.isAvailable(intent)) {
            activity.startActivity(intent)
        }
    }
}
