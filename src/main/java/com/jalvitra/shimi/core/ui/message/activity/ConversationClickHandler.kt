/*
 * Routes a tap on a conversation item. The four notice sender ids open the system message screen.
 * Every other target opens a private chat, where the target id is treated as an IM account id or
 * as a numeric user id. A failure while starting the chat is reported and logged instead of
 * propagating.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.content.Intent
import com.jalvitra.shimi.comn.bean.LocalConversation
import com.jalvitra.shimi.comn.constant.IntentParamKey
import com.jalvitra.shimi.comn.helper.ErrorReporter

internal class ConversationClickHandler(private val activity: PrivateConversationActivity) :
    (LocalConversation) -> Unit {
    override fun invoke(localConversation: LocalConversation) {
        when (localConversation.conversation.targetId) {
            "praiseNoticeSender",
            "friendNoticeSender",
            "systemNoticeSender",
            "commentNoticeSender" -> {
                val intent = Intent(activity, SysMsgActivity::class.java)
                intent.putExtra(IntentParamKey.SYS_MSG_ID.name, localConversation.conversation.targetId)
                // Request code 10000 identifies this launch when the system message screen returns
                // a result.
                activity.startActivityForResult(intent, 10000);
            }

            else -> {
                // Stays 0 when the id contains "_", as in "abc_12", so the chat starts with userId
                // 0 and the id is passed through turnAccid.
                var fUserId = 0L
                try {
                    // Ids containing "_" are IM user ids rather than numeric user ids
                    var imUserId: String? = null
                    if (localConversation.targetId.contains("_")) {
                        imUserId = localConversation.targetId
                    } else {
                        // Throws NumberFormatException for an id with no "_" that is not a number,
                        // which the catch below handles.
                        fUserId = localConversation.targetId.toLong()
                    }
                    PrivateConversationActivity.start(
                        caller = activity,
                        userId = fUserId,
                        nickname = localConversation.showUserInfo?.nickname ?: "",
                       headpic =  localConversation.showUserInfo?.headPic ?: "",
                        turnAccid = localConversation.showUserInfo?.imUserId ?: imUserId ?: localConversation.targetId
                    )
                } catch (e: Exception) {
                    // Reports the conversation's target id along with the exception.
                    ErrorReporter.report("targetId异常"+localConversation.conversation.targetId,e)

                    e.printStackTrace()
                }

            }
        }

    }
}
