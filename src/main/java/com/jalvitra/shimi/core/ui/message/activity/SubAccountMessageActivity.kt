/*
 * Lists each of the user's other accounts with its unread count, one line per account in a plain
 * ListView. The view model's msgList feeds the adapter, which is rebuilt whenever a new list
 * arrives. A fetch runs at creation, and every LoginEvent received later fetches again.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import com.jalvitra.shimi.comn.bean.events.LoginEvent
import com.jalvitra.shimi.core.ui.message.viewmodel.SubAccountMessageViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** The unread messages of the user's other accounts (same phone number). */
class SubAccountMessageActivity : AppCompatActivity() {
    private val viewModel: SubAccountMessageViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = ListView(this)
        setContentView(list)
        viewModel.msgList.observe(this) { msg ->
            list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, msg.accounts.map { "${it.nickname}：${it.unreadCount}条未读消息" })
        }
        viewModel.getMsgList()
        // The subscriber is sticky, so a LoginEvent posted earlier is delivered as soon as this
        // registers and starts a second fetch.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // Unregistered before teardown, so no login event reaches a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun loginEvent(event: LoginEvent) {
        viewModel.getMsgList()
    }
}
