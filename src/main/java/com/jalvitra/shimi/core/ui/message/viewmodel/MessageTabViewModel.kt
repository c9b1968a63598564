/*
 * Fills the message tab's header from one request. refreshChatRoom fetches the chat room,
 * publishes it, copies its chatUpStatus to the switch's LiveData and, when present, its recharge
 * guide. setAutoStrikeUp and checkWhoSeeMe each hand their work to a matching action and error
 * handler. handleRechargeGuide shows a dialog for the last guide received, on the current top
 * activity.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.bean.beans.AIChatRechargeGuideBean
import com.jalvitra.shimi.comn.bean.beans.ChatRoomBean
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import com.jalvitra.shimi.comn.init.CommonInit
import com.jalvitra.shimi.comn.request.requestVm
import com.jalvitra.shimi.comn.request.unwrapRoot
import com.jalvitra.shimi.core.ui.dialog.AIChatRechargeGuideDialog
import kotlinx.coroutines.launch

/** The message tab's header (visitors, ads, activities), its auto chat-up switch and the AI chat recharge guide. */
class MessageTabViewModel : BaseViewModel() {
    /**
     * Both repositories are created on first use and are internal so the extension actions can
     * reach them.
     */
    internal val chatRepository by lazy { ChatRepositoryProvider() }
    internal val visitorRepository by lazy { VisitorRepositoryProvider() }

    /** "True" or "False" as the server keeps it; null hides the switch. */
    internal val chatUpStatus = MutableLiveData<String?>()
    private val chatRoom = MutableLiveData<ChatRoomBean>()
    private val refreshFinished = MutableLiveData<Boolean?>()
    private val rechargeGuide = RechargeGuideLiveDataFactory()

    fun chatRoom() = chatRoom

    /**
     * Exposes chatUpStatus read-only; per its comment, a null value hides the switch.
     */
    fun autoStrikeUp(): LiveData<String?> = chatUpStatus

    fun refreshFinished() = refreshFinished

    fun rechargeGuide(): LiveData<AIChatRechargeGuideBean> = rechargeGuide

    fun refreshChatRoom() {
        viewModelScope.launch {
            // refreshFinished is set from finalHandler rather than from the request body. A reply
            // without a guide leaves rechargeGuide holding its previous value.
            requestVm(request = {
                val bean = chatRepository.getChatRoom().unwrapRoot()
                chatRoom.value = bean
                chatUpStatus.value = bean.chatUpStatus
                bean.rechargeGuide?.let { rechargeGuide.value = it }
            }, finalHandler = { refreshFinished.value = true })
        }
    }

    fun setAutoStrikeUp(value: String) {
        viewModelScope.launch {
            requestVm(request = { updateChatUpStatusAction(value) }, errorHandler = { updateChatUpStatusErrorHandler(it) })
        }
    }

    fun checkWhoSeeMe() {
        viewModelScope.launch {
            requestVm(request = { checkWhoSeeMeAction() }, errorHandler = { checkWhoSeeMeErrorHandler(it) })
        }
    }

    /** Offers a chat with the robot of the recharge guide. */
    fun handleRechargeGuide() {
        // Does nothing until refreshChatRoom has delivered a guide.
        val bean = rechargeGuide.value ?: return
        // Does nothing when the top activity is null or is not a FragmentActivity, since the
        // dialog and its listener need one.
        val activity = CommonInit.instance.getTopActivity() as? FragmentActivity ?: return
        AIChatRechargeGuideDialog(activity, bean, RobotChatSelectionListener(activity)).show()
    }
}
