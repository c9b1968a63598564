/*
 * Shows a private chat with one user and sends the user's text, voice and quick-reply messages
 * through PrivateConversationViewModel. initViews reads the intent extras into the view model,
 * registers the observers and asks for page 1 once the list is laid out. Each later pull-down asks
 * for the page after viewModel.page. The history observer reads viewModel.page when a result
 * arrives: page 1 or lower replaces the list, and any higher page is put on top. New messages are
 * appended, and updated ones are swapped in at their index. The companion functions let helper
 * objects, which receive this activity, reach its private state.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.media.MediaRecorder
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.effective.android.panel.PanelSwitchHelper
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.comn.base.BaseActivity
import com.jalvitra.shimi.comn.base.dialog.CommonDialog
import com.jalvitra.shimi.comn.base.dialog.CommonDialogFragment
import com.jalvitra.shimi.comn.bean.beans.QuickReplyBean
import com.jalvitra.shimi.comn.bean.beans.UserUpLevelBean
import com.jalvitra.shimi.comn.bean.events.RPVerifyResult
import com.jalvitra.shimi.comn.bean.events.RefreshVoiceCardEvent
import com.jalvitra.shimi.comn.bean.events.RongConnectEvent
import com.jalvitra.shimi.comn.bean.events.StartRedEnvelopeRainGame
import com.jalvitra.shimi.comn.bean.message.ChatParseMessage
import com.jalvitra.shimi.comn.bean.message.ChatVoiceBean
import com.jalvitra.shimi.comn.constant.RouterPaths
import com.jalvitra.shimi.comn.interfaces.routerservice.AdCallback
import com.jalvitra.shimi.comn.interfaces.routerservice.AdCallbackInfo
import com.jalvitra.shimi.comn.manager.AdManager
import com.jalvitra.shimi.comn.manager.AppStateManager
import com.jalvitra.shimi.comn.utils.ImageLoader
import com.jalvitra.shimi.comn.utils.MessageUtils
import com.jalvitra.shimi.comn.utils.ToastUtils
import com.jalvitra.shimi.comn.widgets.bgabanner.BGABanner
import com.jalvitra.shimi.comn.widgets.emotion.PrivateChatPanelView
import com.jalvitra.shimi.core.R
import com.jalvitra.shimi.core.ui.message.adapter.PrivateChatAdapter
import com.jalvitra.shimi.core.ui.message.fragment.CopyDialogFragment
import com.jalvitra.shimi.core.ui.message.viewmodel.FastReplyListViewModel
import com.jalvitra.shimi.core.ui.message.viewmodel.PrivateConversationViewModel
import com.jalvitra.shimi.core.viewmodel.ActivityViewModelFactoryProvider
import com.jalvitra.shimi.core.viewmodel.ActivityViewModelStoreProvider
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * A private chat: the messages with one user (older pages by pulling down), a text (with emoji
 * from the emoji panel), a voice held to record, or a quick reply to send, and a failed message
 * to resend. Over it the other user's tags, the ad banner and the input's tip.
 */
@Route(path = RouterPaths.PRIVATE_CONVERSATION_ACTIVITY)
class PrivateConversationActivity : BaseActivity() {
    /**
     * Internal so that the companion's getViewModel and other classes in the module can reach it;
     * the lazy delegate first creates it in initViews.
     */
    internal val viewModel: PrivateConversationViewModel by ViewModelLazy(
        PrivateConversationViewModel::class, ActivityViewModelStoreProvider(this), ActivityViewModelFactoryProvider(this)
    )
    private val fastReplyViewModel: FastReplyListViewModel by ViewModelLazy(
        FastReplyListViewModel::class, ActivityViewModelStoreProvider(this), ActivityViewModelFactoryProvider(this)
    )
    /**
     * Its data list gives the positions that refreshMessageItem, play and onVoiceUploaded use;
     * prepending an older page shifts every index.
     */
    private val adapter = PrivateChatAdapter()
    private val tagAdapter by lazy(TagTopAdapterFactory)
    /**
     * Shows the list that showReplies builds, the user's own replies followed by the hot ones, so
     * a click position indexes that merged list.
     */
    private val replyAdapter = object : BaseQuickAdapter<QuickReplyBean, BaseViewHolder>(R.layout.item_quick_reply) {
        override fun convert(holder: BaseViewHolder, item: QuickReplyBean) {
            holder.setText(R.id.tv_reply, item.content)
        }
    }
    /**
     * Built in initViews; the voice and quick-reply buttons and onBackPressed call it, so they
     * depend on initViews having run.
     */
    private lateinit var panelHelper: PanelSwitchHelper
    private lateinit var recyclerView: RecyclerView
    private lateinit var input: EditText
    private var commonDialogFragment: CommonDialogFragment? = null
    /**
     * Non-null only while a recording runs, from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
     */
    private var recorder: MediaRecorder? = null
    private var recordFile: File? = null
    /**
     * Wall-clock milliseconds when the recording started; stopRecord turns the difference into
     * whole seconds.
     */
    private var recordStart = 0L

    override fun getLayoutId() = R.layout.act_private_conversation

    override fun isRegisterEventBus() = true

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // A missing TargetUserId gives 0; a missing TurnAccid falls back to the decimal text of
        // the id, e.g. 42 gives "42".
        val userId = intent.getLongExtra("TargetUserId", 0)
        val nickname = intent.getStringExtra("NICKNAME") ?: ""
        viewModel.init(userId, intent.getStringExtra("TurnAccid") ?: userId.toString(), nickname, intent.getStringExtra("HeaderPic") ?: "")
        // Opening the chat reads its messages.
        AppStateManager.getMessageViewModel().clearUnread(viewModel.imUserId)
        findViewById<TextView>(R.id.tv_title).text = nickname
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        input = findViewById(R.id.et_content)
        recyclerView = findViewById<RecyclerView>(R.id.recyclerview).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        findViewById<RecyclerView>(R.id.rv_tags).adapter = tagAdapter
        findViewById<RecyclerView>(R.id.rv_quick_reply).adapter = replyAdapter
        // selectionStart is -1 when the field has no cursor, so coerceAtLeast(0) inserts the emoji
        // at the start instead.
        findViewById<PrivateChatPanelView>(R.id.panel_emotion).onEmojiClick = { input.text.insert(input.selectionStart.coerceAtLeast(0), it) }
        panelHelper = PanelSwitchHelper.Builder(this)
            .addKeyboardStateListener(KeyboardRegistrar)
            .addEditTextFocusChangeListener { onFocusChange(KeyboardShowHandler(this@PrivateConversationActivity)) }
            .addViewClickListener { onClickBefore(EmojiClickListener(this@PrivateConversationActivity)) }
            .addPanelChangeListener {
                onKeyboard(EmojiPanelResetAction(this@PrivateConversationActivity))
                onNone(MessageClearAction(this@PrivateConversationActivity))
                onPanel(PanelChangeListener(this@PrivateConversationActivity))
                onPanelSizeChange(PanelViewCallback)
            }
            .build()
        // The observers are registered before any load is requested below.
        observe()
        // Posted so the request runs once the list view is attached; page 1 makes the history
        // observer replace the list and scroll to the end.
        recyclerView.post(DeferredRefreshAction(this, viewModel.imUserId, 1))
        viewModel.loadChatInfo()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initEvents(rootView: View) {
        findViewById<View>(R.id.panelContainer).setOnTouchListener(AlwaysConsumeTouch)
        findViewById<View>(R.id.ll_quick_reply).setOnClickListener(ViewClickIgnore)
        // Blank input such as "   " is neither sent nor cleared.
        findViewById<View>(R.id.tv_send).setOnClickListener {
            val text = input.text.toString()
            if (text.isNotBlank()) {
                viewModel.sendText(text)
                input.setText("")
            }
        }
        findViewById<View>(R.id.tv_voice).setOnClickListener {
            // The toggle follows the record button's visibility: while it shows, a tap returns to
            // the keyboard; otherwise it enters voice mode. The quick replies are hidden either
            // way.
            val voice = !findViewById<View>(R.id.tv_voice_record).isShown
            panelHelper.resetState()
            setPanelVisible(this, false)
            setVoiceMode(voice)
        }
        // Returning true keeps this view receiving the gesture, so the UP or CANCEL that stops the
        // recording arrives here.
        findViewById<View>(R.id.tv_voice_record).setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> startRecord()
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> stopRecord()
            }
            true
        }
        findViewById<View>(R.id.tv_quick_reply).setOnClickListener {
            // Both reply lists are fetched only when the panel opens; whichever answer arrives
            // rebuilds the merged list in showReplies.
            val show = !findViewById<View>(R.id.ll_quick_reply).isShown
            panelHelper.resetState()
            setPanelVisible(this, show)
            if (show) {
                fastReplyViewModel.queryReplyList()
                fastReplyViewModel.queryHotReplyList()
            }
        }
        findViewById<View>(R.id.tv_add_reply).setOnClickListener {
            // A new field for each dialog; its text is passed as typed, and the addedReply
            // observer then reloads the user's list.
            val edit = EditText(this)
            AlertDialog.Builder(this).setTitle("添加快捷回复").setView(edit)
                .setPositiveButton("添加") { _, _ -> fastReplyViewModel.addQuickReply(edit.text.toString()) }
                .setNegativeButton("取消", null).show()
        }
        // The selected reply returns through selectedReply, whose observer hides the panel and
        // sends its text.
        replyAdapter.setOnItemClickListener { _, _, position -> fastReplyViewModel.selectReply(replyAdapter.getItem(position)) }
        replyAdapter.setOnItemLongClickListener { _, _, position ->
            val reply = replyAdapter.getItem(position)
            // Only replies with a positive id offer deletion; the long press is consumed either
            // way.
            if (reply.id > 0) CommonDialog(this).show("删除这条快捷回复？", CommonDialog.ButtonConfig(EmptyAction) { fastReplyViewModel.delQuickReply(reply) })
            true
        }
        findViewById<View>(R.id.tv_call).setOnClickListener { viewModel.showCallPrice() }
        findViewById<View>(R.id.tv_ad_close).setOnClickListener { retryAdReward(this) }
        // Asks for the page after the current one, e.g. 3 when page 2 is loaded; the history
        // observer inserts it at the top and stops the spinner.
        findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener {
            recyclerView.post(DeferredRefreshAction(this, viewModel.imUserId, viewModel.page + 1))
        }
        // The resend mark asks for confirmation first; any other child click plays the message
        // only if its content is a voice, so a text bubble click does nothing.
        adapter.setOnItemChildClickListener { _, view, position ->
            val message = adapter.getItem(position)
            if (view.id == R.id.tv_resend) {
                CommonDialog(this).show("重新发送这条消息？", CommonDialog.ButtonConfig(EmptyAction, ResendMessageAction(this, message)))
            } else {
                (message.content as? ChatVoiceBean)?.let { play(message, it, position) }
            }
        }
        adapter.setOnItemChildLongClickListener { _, _, position ->
            val text = Ref.ObjectRef<String>()
            text.element = adapter.textOf(adapter.getItem(position))
            CopyDialogFragment().also { it.listener = CopyActionListener(it, text) }.show(supportFragmentManager, "CopyDialogFragment")
            true
        }
    }

    private fun observe() {
        // Page 1 or lower replaces everything and shows the newest message at the bottom; a higher
        // page goes in at index 0 above the loaded ones, keeping the order oldest to newest.
        viewModel.history.observe(this) {
            if (viewModel.page <= 1) {
                adapter.setList(it)
                recyclerView.scrollToPosition(adapter.itemCount - 1)
            } else {
                adapter.addData(0, it)
            }
            findViewById<SwipeRefreshLayout>(R.id.swipe_refresh).isRefreshing = false
        }
        // Sent or received messages are appended and scrolled into view.
        viewModel.messages.observe(this) {
            adapter.addData(it)
            recyclerView.scrollToPosition(adapter.itemCount - 1)
        }
        // Finds the message by equality; when it is no longer in the list (-1), the update is
        // dropped.
        viewModel.messageLiveData.observe(this) { message ->
            adapter.data.indexOf(message).takeIf { it >= 0 }?.let { refreshMessageItem(it, message) }
        }
        viewModel.incoming.observe(this) { message ->
            // A robot's answer shows after a moment, as if typed.
            if (intent.getBooleanExtra("IsRobot", false)) {
                // Runs in lifecycleScope, so a pending robot answer is cancelled if the activity
                // is destroyed.
                lifecycleScope.launch { delayedMessageProcessing(this@PrivateConversationActivity, message) }
            } else {
                processMessage(this, message)
            }
        }
        // The index is looked up when the upload finishes, because older pages may have been
        // prepended while it ran.
        viewModel.onVoiceUploaded = { message, url -> VoiceUrlUpdate(message.content as ChatVoiceBean, message, this, adapter.data.indexOf(message))(url) }
        viewModel.callPriceDialog.observe(this, CallPriceAction(this)::invoke)
        viewModel.error.observe(this, ResponseErrorHandler(this)::invoke)
        // The tags, the ad banner and the input tip all follow the latest chat info; a null or
        // empty ad list hides the banner frame, and a null input banner hides the tip.
        viewModel.chatInfo.observe(this) { info ->
            tagAdapter.setList(info.tags)
            val ads = info.adList.orEmpty()
            findViewById<View>(R.id.fl_banner).visibility = if (ads.isEmpty()) View.GONE else View.VISIBLE
            findViewById<BGABanner>(R.id.banner).apply {
                setAdapter(AdBannerLoader())
                setData(ads, null)
            }
            findViewById<SimpleDraweeView>(R.id.sdv_input_tips).apply {
                val banner = info.inputBanner
                visibility = if (banner == null) View.GONE else View.VISIBLE
                if (banner != null) {
                    ImageLoader.load(this, banner.pic)
                    setOnClickListener(BannerClickAction(this@PrivateConversationActivity, banner))
                }
            }
        }
        fastReplyViewModel.replyLiveData().observe(this) { showReplies() }
        fastReplyViewModel.hotReplyListLiveData().observe(this) { showReplies() }
        fastReplyViewModel.addedReply().observe(this) { fastReplyViewModel.queryReplyList() }
        fastReplyViewModel.selectedReply().observe(this) {
            setPanelVisible(this, false)
            viewModel.sendText(it.content)
        }
        // Any change to the conversation list recounts the unread messages of the other chats.
        AppStateManager.getMessageViewModel().conversationUpdates().observe(this) { showOtherUnread() }
    }

    /** The user's own replies, then the hot ones that the user has not kept. */
    private fun showReplies() {
        val mine = fastReplyViewModel.replyLiveData().value?.list.orEmpty()
        // Hot replies are compared to the user's by content: mine ["hi"] and hot ["hi", "ok"] give
        // ["hi", "ok"], with "hi" taken from the user's.
        val hot = fastReplyViewModel.hotReplyListLiveData().value.orEmpty().filter { hot -> mine.none { it.content == hot.content } }
        replyAdapter.setList(mine + hot)
    }

    /** The unread messages of the other chats; a tap opens the first of them. */
    private fun showOtherUnread() {
        // Leaves out this chat; e.g. two other chats with 3 and 2 unread show the text for 5, and
        // a tap opens whichever comes first in the list.
        val others = AppStateManager.getMessageViewModel().getConversations()
            .filter { it.targetId != viewModel.imUserId && it.conversation.unreadMessageCount > 0 }
        findViewById<TextView>(R.id.tv_other_unread).apply {
            text = MessageUtils.unreadText(others.sumOf { it.conversation.unreadMessageCount })
            visibility = if (others.isEmpty()) View.GONE else View.VISIBLE
            setOnClickListener { others.firstOrNull()?.let(ConversationClickHandler(this@PrivateConversationActivity)) }
        }
    }

    private fun setVoiceMode(voice: Boolean) {
        findViewById<View>(R.id.tv_voice_record).visibility = if (voice) View.VISIBLE else View.GONE
        input.visibility = if (voice) View.GONE else View.VISIBLE
        findViewById<TextView>(R.id.tv_voice).text = if (voice) "键盘" else "语音"
    }

    private fun startRecord() {
        // Without the permission this press only asks for it and records nothing; the user has to
        // press again after granting it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), 1)
            return
        }
        // Named by the current milliseconds in the app cache, so each recording gets its own file.
        val file = File(cacheDir, "voice_${System.currentTimeMillis()}.aac")
        // If any setup step throws, recorder stays null and stopRecord returns at once; recordFile
        // and recordStart are set either way.
        recorder = runCatching {
            MediaRecorder().apply {
                setAudioSource(MediaRecorder.AudioSource.MIC)
                setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setOutputFile(file.path)
                prepare()
                start()
            }
        }.getOrNull()
        recordFile = file
        recordStart = System.currentTimeMillis()
    }

    private fun stopRecord() {
        val recorder = recorder ?: return
        // Cleared before stopping, so a second UP or CANCEL for the same gesture finds null and
        // does nothing.
        this.recorder = null
        // stop() can throw when hardly anything was recorded; the error is ignored, and release()
        // runs in every case.
        runCatching { recorder.stop() }
        recorder.release()
        // Integer division truncates: 1999 ms gives 1 second and is sent, while 999 ms gives 0 and
        // only shows the too-short toast.
        val seconds = ((System.currentTimeMillis() - recordStart) / 1000).toInt()
        if (seconds < 1) ToastUtils.show("说话时间太短") else viewModel.sendVoice(recordFile!!, seconds)
    }

    private fun play(message: ChatParseMessage, voice: ChatVoiceBean, position: Int) {
        // A voice with no remote URL is neither marked nor played.
        if (voice.remoteUrl.isEmpty()) return
        // Marks the voice as listened and rebinds its row, so the adapter drops the unheard mark
        // from its label.
        message.message.receivedStatus?.setListened()
        refreshMessageItem(position, message)
        runCatching {
            // Prepared asynchronously, it starts when ready and releases itself on completion; an
            // exception from setDataSource is swallowed.
            MediaPlayer().apply {
                setDataSource(voice.remoteUrl)
                setOnPreparedListener { start() }
                setOnCompletionListener { release() }
                prepareAsync()
            }
        }
    }

    /**
     * Positions outside the list, such as -1 from a failed indexOf, are ignored.
     */
    fun refreshMessageItem(position: Int, chatMessage: ChatParseMessage) {
        if (position in adapter.data.indices) adapter.setData(position, chatMessage)
    }

    /**
     * Stays null until showAdDialog stores a fragment.
     */
    fun getCommonDialogFragment() = commonDialogFragment

    /** A reward video takes the ads off this chat; a queue dialog comes when none showed within ten seconds. */
    private fun showRewardAd() {
        // The dialog cannot be cancelled, so it stays until the ad shows or the coroutine started
        // below handles it.
        val dialog = AlertDialog.Builder(this).setMessage("视频加载中…").setCancelable(false).show()
        val wait = lifecycleScope.launch { adRewardCoroutine(this@PrivateConversationActivity, dialog) }
        AdManager.showRewardAd(this, "Chat", object : AdCallback {
            override fun onLoaded() {}

            override fun onShow() {
                // Once the ad appears, the waiting coroutine is cancelled and the loading dialog
                // is closed.
                wait.cancel()
                dialog.dismiss()
            }

            override fun onAdClick() {}

            override fun onClose(info: AdCallbackInfo) {
                // Only a close that earned the reward hides the ad banner; an unrewarded close
                // leaves it.
                if (info.isReward) findViewById<View>(R.id.fl_banner).visibility = View.GONE
            }

            override fun onError() {}
        })
    }

    override fun onBackPressed() {
        // The panel helper gets the back press first; the activity closes only when the helper
        // does not handle it.
        if (!panelHelper.hookSystemBackByPanelSwitcher()) super.onBackPressed()
    }

    companion object {
        /**
         * The extra keys are the ones initViews reads; turnAccid defaults to the id's decimal
         * text, and isRobot to false.
         */
        fun start(caller: Activity, userId: Long, nickname: String, headpic: String, turnAccid: String = userId.toString(), isRobot: Boolean = false) {
            caller.startActivity(
                Intent(caller, PrivateConversationActivity::class.java).putExtra("TargetUserId", userId).putExtra("NICKNAME", nickname)
                    .putExtra("HeaderPic", headpic).putExtra("TurnAccid", turnAccid).putExtra("IsRobot", isRobot)
            )
        }

        fun getViewModel(activity: PrivateConversationActivity) = activity.viewModel

        /** Leaves the voice input for the text input. */
        fun resetPanel(activity: PrivateConversationActivity) = activity.setVoiceMode(false)

        /** Shows or hides the quick replies over the input. */
        fun setPanelVisible(activity: PrivateConversationActivity, visible: Boolean) {
            activity.findViewById<View>(R.id.ll_quick_reply).visibility = if (visible) View.VISIBLE else View.GONE
        }

        fun loadMessages(activity: PrivateConversationActivity, targetId: String, page: Int) {
            // A request for another chat's id is ignored, so a load meant for a different
            // conversation cannot fill this list.
            if (targetId == activity.viewModel.imUserId) activity.viewModel.loadMessages(page)
        }

        fun reloadConversation(activity: PrivateConversationActivity) = loadMessages(activity, activity.viewModel.imUserId, 1)

        /** Shows a message the other user sent; the chat being open, it is read. */
        fun processMessage(activity: PrivateConversationActivity, message: ChatParseMessage) {
            // Posting a one-item list makes the messages observer append it and scroll to it;
            // setting a LiveData value this way requires the main thread.
            activity.viewModel.messages.value = arrayListOf(message)
            AppStateManager.getMessageViewModel().clearUnread(message.targetId)
        }

        fun showAdDialog(activity: PrivateConversationActivity, fragment: CommonDialogFragment) {
            activity.commonDialogFragment = fragment
        }

        fun retryAdReward(activity: PrivateConversationActivity) = activity.showRewardAd()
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

    /** Connected again: the messages are read anew. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun connectSuccess(event: RongConnectEvent) {
        // Posted to the list's message queue, so the reload runs after the current event is
        // handled.
        recyclerView.post(DeferredReloadAction(this))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun realNameChange(event: RPVerifyResult) {
    }
}
