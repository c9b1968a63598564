package com.jalvitra.shimi.core.ui.recharge

import androidx.fragment.app.Fragment
import com.jalvitra.shimi.comn.bean.events.PayResultEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FirstRechargeFragment : Fragment() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePayResult(event: PayResultEvent) {
    }
}
