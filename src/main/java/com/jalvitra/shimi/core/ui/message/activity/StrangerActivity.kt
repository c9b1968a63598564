package com.jalvitra.shimi.core.ui.message.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.abc.hzzhuyan.miyuan.core.ui.message.MYMessageFragment

/** The strangers' conversations: the message list opened as a screen of its own. */
class StrangerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, MYMessageFragment.newInstance(true)).commit()
        }
    }
}
