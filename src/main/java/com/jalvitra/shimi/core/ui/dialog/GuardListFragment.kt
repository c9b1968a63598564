package com.jalvitra.shimi.core.ui.dialog

import androidx.fragment.app.Fragment
import com.jalvitra.shimi.comn.bean.beans.OpenGuardResult
import org.greenrobot.eventbus.Subscribe

class GuardListFragment : Fragment() {
    @Subscribe
    fun receiveOpenGuard(event: OpenGuardResult) {
    }
}
