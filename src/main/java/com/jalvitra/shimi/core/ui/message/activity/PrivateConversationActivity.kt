package com.jalvitra.shimi.core.ui.message.activity

import androidx.appcompat.app.AppCompatActivity
import com.jalvitra.shimi.comn.bean.beans.UserUpLevelBean
import com.jalvitra.shimi.comn.bean.events.RPVerifyResult
import com.jalvitra.shimi.comn.bean.events.RefreshVoiceCardEvent
import com.jalvitra.shimi.comn.bean.events.RongConnectEvent
import com.jalvitra.shimi.comn.bean.events.StartRedEnvelopeRainGame
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PrivateConversationActivity : AppCompatActivity() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun startRedEnvelopeRainGame(event: StartRedEnvelopeRainGame) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshVoiceCard(event: RefreshVoiceCardEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun levelUp(event: UserUpLevelBean) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun connectSuccess(event: RongConnectEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun realNameChange(event: RPVerifyResult) {
    }
}
