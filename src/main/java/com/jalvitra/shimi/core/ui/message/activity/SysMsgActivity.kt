/*
 * Shows the latest messages of one sender, named by an intent extra, as preview text lines. The
 * sender's unread count is cleared first, and then up to 100 messages are read from the Rong IM
 * client's local history.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.jalvitra.shimi.comn.constant.IntentParamKey
import com.jalvitra.shimi.comn.manager.AppStateManager
import com.jalvitra.shimi.comn.utils.MessageUtils
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

/** The notices of one notice sender (comments, praise, system, friends), newest first. */
class SysMsgActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = ListView(this)
        setContentView(list)
        // A missing extra gives an empty sender id.
        val senderId = intent.getStringExtra(IntentParamKey.SYS_MSG_ID.name) ?: ""
        AppStateManager.getMessageViewModel().clearUnread(senderId)
        // An oldest-message id of -1 starts from the newest stored message; an error leaves the
        // list empty.
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, senderId, -1, 100, object : RongIMClient.ResultCallback<List<Message>>() {
            override fun onSuccess(t: List<Message>?) {
                list.adapter = ArrayAdapter(this@SysMsgActivity, android.R.layout.simple_list_item_1, t.orEmpty().map { MessageUtils.preview(it.content) })
            }

            override fun onError(e: RongIMClient.ErrorCode?) {}
        })
    }
}
