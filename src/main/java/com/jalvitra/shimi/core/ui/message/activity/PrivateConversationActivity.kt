package com.jalvitra.shimi.core.ui.message.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.jalvitra.shimi.comn.manager.AppStateManager
import com.jalvitra.shimi.comn.bean.beans.UserUpLevelBean
import com.jalvitra.shimi.comn.bean.events.RPVerifyResult
import com.jalvitra.shimi.comn.bean.events.RefreshVoiceCardEvent
import com.jalvitra.shimi.comn.bean.events.RongConnectEvent
import com.jalvitra.shimi.comn.bean.events.StartRedEnvelopeRainGame
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PrivateConversationActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Opening the chat reads its messages.
        AppStateManager.getMessageViewModel().clearUnread(intent.getLongExtra("UserId", 0).toString())
    }

    companion object {
        fun start(caller: Activity, userId: Long, nickname: String, headpic: String, turnAccid: String = userId.toString(), isRobot: Boolean = false) {
            caller.startActivity(
                Intent(caller, PrivateConversationActivity::class.java).putExtra("UserId", userId).putExtra("Nickname", nickname)
                    .putExtra("HeadPic", headpic).putExtra("TurnAccid", turnAccid).putExtra("IsRobot", isRobot)
            )
        }
    }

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
