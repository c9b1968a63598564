/*
 * Fetches the visitor list in a lifecycle coroutine and shows each visitor's nickname. Any
 * exception from the request or from unwrapRoot shows its message, or a fixed network-error text
 * when the message is null, and then closes the screen.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.VisitorRepository
import com.jalvitra.shimi.comn.request.unwrapRoot
import com.jalvitra.shimi.comn.utils.ToastUtils
import kotlinx.coroutines.launch

/** 谁看过我: the users who saw the user's home page, newest first; the server lists them for VIPs only. */
class VisitorActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val list = ListView(this)
        setContentView(list)
        title = "谁看过我"
        lifecycleScope.launch {
            try {
                // The coroutine runs in lifecycleScope, so it is cancelled if the activity is
                // destroyed first.
                val visitors = ServiceLocator.create(VisitorRepository::class.java).getVisitorList().unwrapRoot()
                list.adapter = ArrayAdapter(this@VisitorActivity, android.R.layout.simple_list_item_1, visitors.map { it.nickname })
            } catch (e: Exception) {
                ToastUtils.show(e.message ?: "网络异常，请重试~！")
                finish()
            }
        }
    }
}
