/*
 * Suspends for a random pause, then passes the message to the activity's static processMessage.
 */
package com.jalvitra.shimi.core.ui.message.activity

import com.jalvitra.shimi.comn.bean.message.ChatParseMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.random.Random

suspend fun CoroutineScope.delayedMessageProcessing(activity: PrivateConversationActivity, message: ChatParseMessage) {
    // nextLong(1000, 2000) excludes the upper bound, so the wait is 1000 to 1999 ms; for example,
    // 1500 gives a 1.5 s pause.
    var delayMillis = Random.nextLong(1000, 2000)
    delay(delayMillis)
    PrivateConversationActivity.processMessage(activity, message)
}
