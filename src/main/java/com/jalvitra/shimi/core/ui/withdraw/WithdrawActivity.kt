/*
 * An activity declaring two main-thread EventBus handlers, one for WeChat codes and one for Alipay
 * auth codes; neither handler's body takes any action.
 */
package com.jalvitra.shimi.core.ui.withdraw

import androidx.appcompat.app.AppCompatActivity
import com.jalvitra.shimi.comn.bean.events.AliAuthCodeEvent
import com.jalvitra.shimi.comn.bean.events.WeiXinCodeEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WithdrawActivity : AppCompatActivity() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveWeiXinCode(event: WeiXinCodeEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveAliCode(event: AliAuthCodeEvent) {
    }
}
