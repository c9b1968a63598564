package com.jalvitra.shimi.core.ui.recharge

import androidx.lifecycle.ViewModel
import com.jalvitra.shimi.comn.bean.events.PayResultEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RechargeCenterViewModel : ViewModel() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePayResult(event: PayResultEvent) {
    }
}
