/*
 * Declares a main-thread EventBus handler for UserUpLevelBean whose empty body ignores every
 * delivered event.
 */
package com.jalvitra.shimi.core.ui.message.fragment

import androidx.fragment.app.Fragment
import com.jalvitra.shimi.comn.bean.beans.UserUpLevelBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SendGiftFragment : Fragment() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun levelUp(event: UserUpLevelBean) {
    }
}
