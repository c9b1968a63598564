/*
 * Runs a family's group chat on GroupConversationViewModel, which it gets from
 * ActivityViewModelStoreProvider and ActivityViewModelFactoryProvider instead of viewModels().
 * initViews first inits the view model with the family id, then builds the list, emoji input and
 * PanelSwitchHelper, attaches observers and posts the first load to the list. The view model's
 * LiveData drive the adapter: history sets or prepends pages, messageList appends, messageLiveData
 * replaces by mUUID and recalled removes. EventBus events reload messages, close the screen,
 * refresh user info or show a red packet award.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.Manifest
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.effective.android.panel.PanelSwitchHelper
import com.effective.android.panel.view.panel.PanelContainer
import com.jalvitra.shimi.comn.base.BaseActivity
import com.jalvitra.shimi.comn.base.dialog.CommonDialog
import com.jalvitra.shimi.comn.base.dialog.CustomDialogFragment
import com.jalvitra.shimi.comn.bean.beans.RemoveFamilyEvent
import com.jalvitra.shimi.comn.bean.beans.UserUpLevelBean
import com.jalvitra.shimi.comn.bean.events.ChatRoomRefreshUserInfo
import com.jalvitra.shimi.comn.bean.events.QuitFamilyEvent
import com.jalvitra.shimi.comn.bean.events.RedPacketBean
import com.jalvitra.shimi.comn.bean.events.RongConnectEvent
import com.jalvitra.shimi.comn.constant.PageRoutes
import com.jalvitra.shimi.comn.constant.PlatformFamilySpecificationUrl
import com.jalvitra.shimi.comn.constant.RouterPaths
import com.jalvitra.shimi.comn.manager.AppStateManager
import com.jalvitra.shimi.comn.ui.web.WebActivity
import com.jalvitra.shimi.comn.utils.ToastUtils
import com.jalvitra.shimi.comn.utils.permission.result.PermissionResult
import com.jalvitra.shimi.comn.widgets.emotion.PrivateChatPanelView
import com.jalvitra.shimi.core.R
import com.jalvitra.shimi.core.ui.message.adapter.PrivateChatAdapter
import com.jalvitra.shimi.core.ui.message.viewmodel.GroupConversationViewModel
import com.jalvitra.shimi.core.viewmodel.ActivityViewModelFactoryProvider
import com.jalvitra.shimi.core.viewmodel.ActivityViewModelStoreProvider
import io.rong.imlib.model.Conversation
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A family's group chat (extra "familyId"): its messages (older pages by pulling down), a text with
 * emoji to send, one's own message to take back by a long press, the family rules, and from the
 * phone panel a voice room to create once recording is allowed.
 */
@Route(path = RouterPaths.GROUP_CONVERSATION_ACTIVITY)
class GroupConversationActivity : BaseActivity() {
    /**
     * ViewModelLazy creates or fetches the view model on first access, using the given store and
     * factory providers.
     */
    internal val chatViewModel: GroupConversationViewModel by ViewModelLazy(
        GroupConversationViewModel::class, ActivityViewModelStoreProvider(this), ActivityViewModelFactoryProvider(this)
    )
    /** The chat's messages and pages, and the family of the voice room: the chat's view model. */
    internal val messageViewModel get() = chatViewModel
    /**
     * Another name for the same chatViewModel instance.
     */
    internal val groupViewModel get() = chatViewModel
    /**
     * Created with the activity before any view exists, and attached to the list in initViews.
     */
    private val adapter = PrivateChatAdapter()
    /**
     * Set in initViews; onBackPressed reads it, so it must not run before then.
     */
    private lateinit var panelHelper: PanelSwitchHelper
    private lateinit var recyclerView: RecyclerView
    private lateinit var input: EditText
    /**
     * Registered as a field initializer, so registration happens before the activity starts, as
     * the result API requires. The permission, the grant and whether a rationale should show go to
     * a PermissionResultHandler for this activity.
     */
    private val recordPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        PermissionResultHandler(this)(PermissionResult(Manifest.permission.RECORD_AUDIO, granted, shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)))
    }

    override fun getLayoutId() = R.layout.act_group_conversation

    override fun isRegisterEventBus() = true

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // Must run first because groupId and the loads depend on it; a missing extra passes 0.
        chatViewModel.init(intent.getLongExtra("familyId", 0))
        // Opening the chat clears its unread count, keyed by the group id as a string.
        AppStateManager.getMessageViewModel().clearUnread("${chatViewModel.groupId()}", Conversation.ConversationType.GROUP)
        intent.getStringExtra("familyName")?.let { findViewById<TextView>(R.id.tv_title).text = it }
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        input = findViewById(R.id.et_content)
        recyclerView = findViewById<RecyclerView>(R.id.recyclerview).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        // Inserts the emoji at the cursor; selectionStart can be -1 without a selection, and that
        // case inserts at the start.
        findViewById<PrivateChatPanelView>(R.id.panel_emotion).onEmojiClick = { input.text.insert(input.selectionStart.coerceAtLeast(0), it) }
        // Focus, click and panel-change callbacks are each handed to an action object bound to
        // this activity.
        panelHelper = PanelSwitchHelper.Builder(this)
            .addEditTextFocusChangeListener { onFocusChange(FocusChangeListener(this@GroupConversationActivity)) }
            .addViewClickListener { onClickBefore(EmojiClickListener(this@GroupConversationActivity)) }
            .addPanelChangeListener {
                onKeyboard(ResetPanelAction(this@GroupConversationActivity, this))
                onNone(ClearPanelAction(this@GroupConversationActivity))
                onPanel(PanelChangeListener(this@GroupConversationActivity, this))
            }
            .build()
        observe()
        chatViewModel.refreshUserInfo()
        // Posted so the first load runs after the list is attached and laid out.
        recyclerView.post(LoadMessagesAction(this))
    }

    override fun initEvents(rootView: View) {
        findViewById<View>(R.id.tv_send).setOnClickListener {
            val text = input.text.toString()
            // Blank text is not sent and stays in the field; sent text clears the field.
            if (text.isNotBlank()) {
                chatViewModel.sendText(text)
                input.setText("")
            }
        }
        findViewById<View>(R.id.tv_rule).setOnClickListener {
            // Runs DelayedUrlAction in lifecycleScope, so it is cancelled if the activity is
            // destroyed.
            lifecycleScope.launch { DelayedUrlAction(PageRoutes.URL, this@GroupConversationActivity, PlatformFamilySpecificationUrl)() }
        }
        // Only asks for the recording permission; what follows is decided in the result callback
        // above.
        findViewById<View>(R.id.tv_voice_room).setOnClickListener { recordPermission.launch(Manifest.permission.RECORD_AUDIO) }
        // Posted to the list like the first load; history's observer stops the spinner when a page
        // arrives.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener { recyclerView.post(RefreshMessagesAction(this)) }
        adapter.setOnItemChildLongClickListener { _, _, position ->
            val message = adapter.getItem(position)
            // Only the user's own messages with sendStatus 2 offer a recall; long presses on other
            // messages do nothing.
            if (message.isSend && message.sendStatus == 2) {
                CommonDialog(this).show("撤回这条消息？", CommonDialog.ButtonConfig(EmptyAction) { chatViewModel.recallMessage(message) })
            }
            // Returns true for every long press, so it is always consumed.
            true
        }
    }

    private fun observe() {
        chatViewModel.history.observe(this) {
            // On the first page, replaces the list and scrolls to its end; on later pages,
            // prepends the earlier messages at index 0 without scrolling.
            if (chatViewModel.isFirstPage) {
                adapter.setList(it)
                recyclerView.scrollToPosition(adapter.itemCount - 1)
            } else {
                adapter.addData(0, it)
            }
            // Stops the pull-to-refresh spinner whenever any page arrives.
            findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
        }
        chatViewModel.messageList.observe(this) {
            adapter.addData(it)
            recyclerView.scrollToPosition(adapter.itemCount - 1)
            // New messages arriving while the chat is open keep its unread count at zero.
            AppStateManager.getMessageViewModel().clearUnread("${chatViewModel.groupId()}", Conversation.ConversationType.GROUP)
        }
        // A message whose mUUID is already listed replaces that row; any other message is
        // appended.
        chatViewModel.messageLiveData.observe(this) { message ->
            adapter.data.indexOfFirst { it.mUUID == message.mUUID }.let { if (it >= 0) adapter.setData(it, message) else adapter.addData(message) }
        }
        chatViewModel.recalled.observe(this) { adapter.remove(it) }
        chatViewModel.error.observe(this) { ToastUtils.show(it.message) }
    }

    /** Closes the input's own panels beside the panel helper's (the group chat has none). */
    fun hideInputPanels() {}

    /** Typing (the cursor shows) or a panel open. */
    fun setInputMode(input: Boolean) {
        // The cursor is hidden while a panel is open instead of the keyboard.
        this.input.isCursorVisible = input
    }

    /** The panels' height, when one is given. */
    fun setPanelHeight(height: Int, animate: Boolean) {
        // Non-positive heights are ignored, keeping the container's current height.
        if (height <= 0) return
        // Reassigning layoutParams makes the container lay out again at the new height.
        findViewById<PanelContainer>(R.id.panelContainer).apply { layoutParams = layoutParams.also { it.height = height } }
    }

    fun openUrl(url: String) = WebActivity.start(this, url)

    override fun onBackPressed() {
        // The panel helper handles back first; the activity handles it only if the helper did not.
        if (!panelHelper.hookSystemBackByPanelSwitcher()) super.onBackPressed()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun levelUp(event: UserUpLevelBean) {
    }

    /** Connected again: the messages are read anew. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun connectSuccess(event: RongConnectEvent) {
        // Uses the same posted load as at start.
        recyclerView.post(LoadMessagesAction(this))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun quitFamily(event: QuitFamilyEvent) {
        // Leaving the family closes the chat.
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disbandFamily(event: RemoveFamilyEvent) {
        // Removal from the family closes the chat.
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshUserInfo(event: ChatRoomRefreshUserInfo) {
        // Asks the view model to reload user info.
        chatViewModel.refreshUserInfo()
    }

    /** A red packet was opened: its award shows. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun redPacket(event: RedPacketBean) {
        // Builds the dialog from the red packet layout, a centred init and a binder holding the
        // award number, and shows it under the tag "RedPacketAward" with safeShow.
        CustomDialogFragment.newInstance(
            CustomDialogFragment.FDBuilder(RedPacketDialogLayout, CenterDialogInit, AwardDialogBinder(event.awardNum))
        ).safeShow(supportFragmentManager, "RedPacketAward")
    }
}
