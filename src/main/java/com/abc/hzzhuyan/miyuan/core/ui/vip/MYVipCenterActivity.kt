package com.abc.hzzhuyan.miyuan.core.ui.vip

import androidx.appcompat.app.AppCompatActivity
import com.jalvitra.shimi.comn.bean.events.PayResultEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MYVipCenterActivity : AppCompatActivity() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePayResult(event: PayResultEvent) {
    }
}
