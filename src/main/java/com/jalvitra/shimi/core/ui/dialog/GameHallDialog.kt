/*
 * A DialogFragment that declares an EventBus subscriber for PayResultEvent, delivered on the main
 * thread.
 */
package com.jalvitra.shimi.core.ui.dialog

import androidx.fragment.app.DialogFragment
import com.jalvitra.shimi.comn.bean.events.PayResultEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GameHallDialog : DialogFragment() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePayResult(event: PayResultEvent) {
    }
}
