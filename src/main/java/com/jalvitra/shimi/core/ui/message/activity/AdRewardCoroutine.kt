/*
 * After a fixed ten-second wait, builds a one-button common dialog fragment whose text includes a
 * random number, hands it to the activity through showAdDialog, then shows whatever dialog
 * fragment the activity now holds.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.app.AlertDialog
import com.jalvitra.shimi.comn.base.dialog.CommonDialogFragment
import com.jalvitra.shimi.comn.ext.showFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.random.Random

/**
 * The alert dialog passed in goes to both button actions, so either choice dismisses it, and the
 * retry action also calls retryAdReward.
 */
suspend fun CoroutineScope.adRewardCoroutine(activity: PrivateConversationActivity, dialog: AlertDialog) {
    delay(10000L)
    // Random.nextInt(30) yields a value from 0 to 29.
    PrivateConversationActivity.showAdDialog(activity, CommonDialogFragment.newInstance(content = "视频太火爆啦，前面还有" + Random.nextInt(30) + "人排队领取", negativeText = "免广告聊天", positiveText = "再试一次", isJustOneButton = true, dialogButtons = CommonDialogFragment.DialogButtons(DialogDismissAction(dialog), DismissAndRetryAction(dialog, activity)), isCancelable = true))
    // The null-safe call shows nothing when getCommonDialogFragment returns null.
    activity.getCommonDialogFragment()?.apply { showFragment(this, activity, "CommonDialogFragment") }
}
