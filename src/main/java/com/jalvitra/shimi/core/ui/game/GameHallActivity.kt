/*
 * An activity that declares one EventBus subscriber method for RPVerifyResult events, which
 * EventBus delivers on the main thread.
 */
package com.jalvitra.shimi.core.ui.game

import androidx.appcompat.app.AppCompatActivity
import com.jalvitra.shimi.comn.bean.events.RPVerifyResult
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GameHallActivity : AppCompatActivity() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveRP(event: RPVerifyResult) {
    }
}
