package com.jalvitra.shimi.core.ui.message.activity

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelLazy
import com.jalvitra.shimi.comn.bean.beans.RemoveFamilyEvent
import com.jalvitra.shimi.comn.bean.beans.UserUpLevelBean
import com.jalvitra.shimi.comn.bean.events.ChatRoomRefreshUserInfo
import com.jalvitra.shimi.comn.bean.events.QuitFamilyEvent
import com.jalvitra.shimi.comn.bean.events.RedPacketBean
import com.jalvitra.shimi.comn.bean.events.RongConnectEvent
import com.jalvitra.shimi.core.ui.message.viewmodel.GroupConversationViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GroupConversationActivity : AppCompatActivity() {
    internal val chatViewModel: GroupConversationViewModel by ViewModelLazy(
        GroupConversationViewModel::class, ViewModelStoreProvider4(this), ViewModelFactoryProvider3(this)
    )

    // The group chat's input and panels, which the pieces shared with the private chat call: the
    // group chat (issue 10) fills them in.
    fun hideInputPanels() {}

    fun setInputMode(input: Boolean) {}

    fun setPanelHeight(height: Int, animate: Boolean) {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun levelUp(event: UserUpLevelBean) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun connectSuccess(event: RongConnectEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun quitFamily(event: QuitFamilyEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disbandFamily(event: RemoveFamilyEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUserInfo(event: ChatRoomRefreshUserInfo) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun redPacket(event: RedPacketBean) {
    }
}
