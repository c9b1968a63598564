/*
 * Declares a main-thread EventBus handler for AnnouncementBean whose empty body ignores every
 * delivered event.
 */
package com.jalvitra.shimi.core.ui.message.fragment.family

import androidx.fragment.app.Fragment
import com.jalvitra.shimi.comn.bean.events.AnnouncementBean
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FamilyNoticeFragment : Fragment() {
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun announcementChange(event: AnnouncementBean) {
    }
}
