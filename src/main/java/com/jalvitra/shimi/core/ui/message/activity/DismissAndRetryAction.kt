/*
 * Retry button action for the ad dialog: it closes the given alert dialog first, then asks the
 * activity to retry the ad reward.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.app.AlertDialog

class DismissAndRetryAction(val dialog: AlertDialog, val activity: PrivateConversationActivity) : Function0<Unit> {
    override fun invoke() {
        dialog.dismiss()
        PrivateConversationActivity.retryAdReward(activity)
    }
}
