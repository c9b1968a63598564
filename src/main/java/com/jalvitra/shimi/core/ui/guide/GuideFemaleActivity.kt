package com.jalvitra.shimi.core.ui.guide

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.jalvitra.shimi.comn.manager.AppConfigManager

/** The chat guide for women, shown once: answer in time to keep the chats coming. Any tap closes it. */
class GuideFemaleActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppConfigManager.setShownGuide()
        setContentView(TextView(this).apply {
            gravity = Gravity.CENTER
            text = "及时回复消息，会有更多人来找你聊天\n\n知道了"
            setOnClickListener { finish() }
        })
    }
}
