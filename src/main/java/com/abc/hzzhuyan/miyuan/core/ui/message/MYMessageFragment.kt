/*
 * Shows the conversation list screen: a scrolling list of conversations with one header view that
 * holds the visitor entry, an ad banner, a flipping activity strip and a grid of pinned
 * conversations. initViews registers LiveData observers, builds the list and header, subscribes to
 * chat-up-closed messages and starts the first conversation and chat room loads. After that,
 * view-model emissions drive the UI, and many single-shot values are set back to null once handled
 * so each event is acted on only once. Long presses open ConversationActionFragment, whose delete,
 * pin and clear-expired results return through the shared ConversationActionViewModel. EventBus
 * events and onResume decide when the chat room data is reloaded and whether the notification or
 * float-window banner is shown.
 */
package com.abc.hzzhuyan.miyuan.core.ui.message

import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.abc.hzzhuyan.miyuan.core.adapter.ConversationListAdapter
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.comn.base.BaseDialogFragment
import com.jalvitra.shimi.comn.base.BaseFragment
import com.jalvitra.shimi.comn.base.dialog.CommonDialog
import com.jalvitra.shimi.comn.basic.NetState
import com.jalvitra.shimi.comn.basic.NetStateType
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.bean.LocalConversation
import com.jalvitra.shimi.comn.bean.beans.AIChatRechargeGuideBean
import com.jalvitra.shimi.comn.bean.beans.AdInfoBean
import com.jalvitra.shimi.comn.bean.beans.ChatRoomBean
import com.jalvitra.shimi.comn.bean.beans.ChatUpStatusClosedBean
import com.jalvitra.shimi.comn.bean.beans.TopActInfo
import com.jalvitra.shimi.comn.bean.beans.UserInfoChangeResult
import com.jalvitra.shimi.comn.bean.events.ChatRoomRefreshEvent
import com.jalvitra.shimi.comn.bean.events.LoginEvent
import com.jalvitra.shimi.comn.bean.events.PayResultEvent
import com.jalvitra.shimi.comn.bean.events.RefreshAupStrikeUpEvent
import com.jalvitra.shimi.comn.constant.IntentParamKey
import com.jalvitra.shimi.comn.constant.PayResult
import com.jalvitra.shimi.comn.constant.RequestCode
import com.jalvitra.shimi.comn.constant.RouterPaths
import com.jalvitra.shimi.comn.request.DimenUtils
import com.jalvitra.shimi.comn.request.ViewUtils
import com.jalvitra.shimi.comn.helper.ErrorReporter
import com.jalvitra.shimi.comn.helper.RefreshHelper
import com.jalvitra.shimi.comn.helper.TouchActionHelper
import com.jalvitra.shimi.comn.interfaces.routerservice.AppCommonService
import com.jalvitra.shimi.comn.manager.AppConfigManager
import com.jalvitra.shimi.comn.manager.AppStateManager
import com.jalvitra.shimi.comn.message_dispatch.MessageProcessor
import com.jalvitra.shimi.comn.utils.ColorUtils
import com.jalvitra.shimi.comn.utils.ImageLoader
import com.jalvitra.shimi.comn.utils.IntentUtils
import com.jalvitra.shimi.comn.utils.MessageUtils
import com.jalvitra.shimi.comn.utils.NotificationUtils
import com.jalvitra.shimi.comn.utils.RomUtils
import com.jalvitra.shimi.comn.utils.ScreenUtils
import com.jalvitra.shimi.comn.utils.ToastUtils
import com.jalvitra.shimi.comn.utils.floatwindow.FloatWindowUtils
import com.jalvitra.shimi.comn.viewmodel.MessageViewModel
import com.jalvitra.shimi.comn.widgets.bgabanner.BGABanner
import com.jalvitra.shimi.comn.widgets.flip.CommonFlipContainerView
import com.jalvitra.shimi.comn.widgets.flip.FlipAdapter
import com.jalvitra.shimi.comn.widgets.recycler.decoration.VerticalItemDecoration
import com.jalvitra.shimi.core.R
import com.jalvitra.shimi.core.ui.guide.GuideFemaleActivity
import com.jalvitra.shimi.core.ui.message.activity.PrivateConversationActivity
import com.jalvitra.shimi.core.ui.message.activity.StrangerActivity
import com.jalvitra.shimi.core.ui.message.activity.SysMsgActivity
import com.jalvitra.shimi.core.ui.message.activity.VisitorActivity
import com.jalvitra.shimi.core.ui.message.adapter.ConversationTopListAdapter
import com.jalvitra.shimi.core.ui.message.fragment.ConversationActionFragment
import com.jalvitra.shimi.core.ui.message.viewmodel.ConversationActionViewModel
import com.jalvitra.shimi.core.ui.message.viewmodel.MessageTabViewModel
import com.jalvitra.shimi.core.viewmodel.MainConnectViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.rong.imlib.model.Conversation
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_message_my.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.startActivity

/**
 * 会话列表
 */
@Route(path = "/message/fragment/MessageFragment")
class MYMessageFragment : BaseFragment() {

    /**
     * Counts taps on the error page's retry button; the third tap triggers an app restart request
     * in onRetryClick.
     */
    private var errorClickCount = 0

    /**
     * Set once the user closes the notification banner; onResume then stops showing it for the
     * rest of this fragment's life.
     */
    private var userClosed: Boolean = false

    /**
     * Handle to the half-second ticker that animates the auto strike-up label; it is disposed
     * before a new one starts and in onDestroyView.
     */
    private var disposable: Disposable? = null
    /**
     * Set when a chat room refresh must wait until the fragment is resumed again; onResume
     * performs the refresh and clears the flag.
     */
    private var needRefresh: Boolean = false

    /**
     * Comes from AppStateManager rather than from a fragment or activity scope, so its LiveData
     * can outlive this view, which is why changePositionObserver has to be removed by hand.
     */
    private val messageViewModel: MessageViewModel = AppStateManager.getMessageViewModel()
    /**
     * Activity-scoped view models return the same instance to any fragment of the activity that
     * asks through activityViewModels.
     */
    private val messageTabViewModel: MessageTabViewModel by activityViewModels()
    private val conversationActionViewModel: ConversationActionViewModel by activityViewModels()
    private val mainConnectViewModel: MainConnectViewModel by activityViewModels()

    /**
     * Main list adapter; its header count shifts every data position that is passed to
     * notifyItemChanged or scroll calls.
     */
    private var adapter: ConversationListAdapter = ConversationListAdapter()
    private val topAdapter: ConversationTopListAdapter by lazy { ConversationTopListAdapter() }
    private val flipAdapter: FlipAdapter<TopActInfo> by lazy {
        FlipAdapter<TopActInfo>()
    }
    /**
     * Banner cells are image views that load each ad's resUrl; null models or views are skipped.
     */
    private val bannerAdapter by lazy {
        object : BGABanner.Adapter<SimpleDraweeView, AdInfoBean> {
            override fun fillBannerItem(banner: BGABanner?, itemView: SimpleDraweeView?, model: AdInfoBean?, position: Int) {
                itemView?.setImageURI(model?.resUrl)
            }
        }
    }

    /**
     * Single header view, inflated with no parent, that holds the visitor entry, ad banner, flip
     * strip and pinned grid; each lookup into it can return null, so most callers guard with ?.let
     * or ?: return.
     */
    private val visitorView: View by lazy {
        LayoutInflater.from(context).inflate(R.layout.view_header_visitor_my, null)
    }

    /**
     * A negative position means the whole list changed, so it redraws the list and the pinned
     * grid; otherwise it updates one row. For example, position 3 with one header view updates
     * adapter row 4. Resetting the value to null lets the same position trigger again later, and
     * the null guard skips the emission that this reset causes.
     */
    private val changePositionObserver by lazy {
        Observer<Int> {
            if (it != null) {
                logger.info("刷新位置=$it")
                if (it < 0) {
                    pageView.showContent()
                    adapter.notifyDataSetChanged()
                    refreshTopsData()
                } else {
                    adapter.notifyItemChanged(it + adapter.headerLayoutCount)
                    refreshTopsDataOne(it)
                }
                messageViewModel.changePosition().value = null
            }
        }
    }
    /**
     * Banner taps are handed to TouchActionHelper with the ad's touchType and touchValue; a null
     * model does nothing.
     */
    private val bannerItemClick: BGABanner.Delegate<SimpleDraweeView, AdInfoBean> by lazy {
        BGABanner.Delegate { _, _, model, _ ->
            if (model != null) {
                TouchActionHelper.handleTouch(model.touchType, model.touchValue, requireActivity())
            }
        }
    }

    companion object {
        /**
         * Stores isStranger in the arguments Bundle under the key "STRANGER".
         */
        fun newInstance(isStranger: Boolean = false) =
            MYMessageFragment().apply {
                val bundle = Bundle().apply {
                    putBoolean("STRANGER", isStranger)
                }
                arguments = bundle
            }
    }

    /**
     * Public entry point that only asks the shared message view model to check the first unread
     * item.
     */
    fun refreshMessages() {
        messageViewModel.checkFirstUnread()
    }

    /**
     * Hides the banner when notifications are enabled. Otherwise it shows the notification
     * variant, and the "notify" tag routes banner taps to the notification settings screen in
     * initEvents.
     */
    private fun refreshNotifyBanner() {
        if (NotificationUtils.isNotificationEnabled(requireContext())) {
            ViewUtils.gone(view_notification)
        } else {
            view_notification.tag = "notify"
            tv_open_notice_tips.text = "开启通知，别错过TA的任何消息"
            ViewUtils.visible(view_notification)
        }
    }

    /**
     * A null list hides the banner. An empty list clears the data, stops autoplay and scrolling,
     * and hides the banner, but only if it was visible. A non-empty list shows it and autoplays
     * only when there are two or more ads.
     */
    private fun showAds(ads: List<AdInfoBean>?) {
        val ad = visitorView.findViewById<BGABanner>(R.id.bannerAD)
        if (ads != null) {
            if (ads.isEmpty()) {
                if (ViewUtils.isVisible(ad)) {
                    ad.setAutoPlayAble(false)
                    ad.setAllowUserScrollable(false)
                    ad.setData(ads, null)
                    ViewUtils.gone(ad)
                }
            } else {
                ViewUtils.visible(ad)
                ad.setData(ads, null)
                ad.setAutoPlayAble(ads.size > 1)
                ad.viewPager?.setPageMargin(DimenUtils.dp(this, 10))
                if (ads.size > 1) {
                    ad.setCurrentItem(0)
                }
            }
        } else {
            ad?.let {
                ViewUtils.gone(it)
            }
        }
    }

    /**
     * Runs only while the fragment is at least RESUMED, because it is reached through a delayed
     * post from onResume that may land after the fragment has paused. If float permission is now
     * granted, the float banner is hidden and the notification check runs again.
     */
    private fun checkFloatWindow(setFloatOpen: (Boolean) -> Unit) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            FloatWindowUtils.hasFloatPermission(requireContext()).apply {
                setFloatOpen(this)
                if (this) {
                    ViewUtils.gone(view_notification)
                    refreshNotifyBanner()
                }
            }
        }
    }

    /**
     * An empty list hides the container, but the adapter is still cleared and refilled so no stale
     * items remain.
     */
    private fun refreshFlipViewData(data: List<TopActInfo>) {
        val flTopAct = visitorView.findViewById<FrameLayout>(R.id.fl_flip_act) ?: return
        if (data.isEmpty()) {
            ViewUtils.gone(flTopAct)
        } else {
            ViewUtils.visible(flTopAct)
        }
        flipAdapter.clear()
        flipAdapter.setItems(data)
    }

    /**
     * Rebuilds the pinned grid from every conversation whose isTop is set. With more than five
     * pinned items, a fake conversation with targetId "Action_Open" is inserted at index 4 as the
     * expand toggle. While collapsed, only the first five entries are shown: with 7 pinned items
     * the list becomes 8 long, and the collapsed grid shows four pinned items and then the toggle.
     */
    private fun refreshTopsData() {
        val topUserLayout = visitorView.findViewById<LinearLayout>(R.id.ll_top_user)
        val newData = messageViewModel.getConversations().filter {
            it.conversation.isTop
        }.toMutableList()
        topAdapter.updateTopConversations(newData)
        if (newData.isEmpty()) {
            topUserLayout?.let {
                ViewUtils.gone(it)
            }
        } else {
            topUserLayout?.let {
                ViewUtils.visible(it)
            }
            if (newData.size > 5) {
                //手动添加一个展开按钮
                val newConversation = Conversation()
                newConversation.targetId = "Action_Open"
                val newLocalConversation =
                    LocalConversation(conversation = newConversation)
                // Index 4 is the last cell of the first row in the five-column grid set up in
                // initTopListView.
                newData.add(4, newLocalConversation)
                if (!topAdapter.isExpanded()) {
                    val newData = DimenUtils.takeFirst(newData, 5)
                    topAdapter.setList(newData)
                    return
                }
            }
            topAdapter.setList(newData)
        }

    }

    /**
     * Maps a main-list position to the same item in the pinned grid and redraws that cell. Index 4
     * is also redrawn, because it holds the expand toggle whenever there are more than five pinned
     * items.
     */
    private fun refreshTopsDataOne(position: Int) {
        val target = adapter.getItemOrNull(position) ?: return
        val positionInTop = topAdapter.data.indexOf(target)
        if (positionInTop >= 0) {
            topAdapter.notifyItemChanged(positionInTop)
            if (topAdapter.data.size >= 5) {
                topAdapter.notifyItemChanged(4)
            }
        }
    }

    private fun registerMessage() {
        // When a chat-up-closed message arrives, it shows the strike-up switch prompt and turns
        // auto strike-up off in the tab view model.
        MessageProcessor.register(this, object : MessageProcessor.ChatUpStatusClosedListener {
            override fun onChatUpStatusClosed(data: ChatUpStatusClosedBean) {
                ViewUtils.visible(ll_strike_up_switch)
                messageTabViewModel.setAutoStrikeUp("False")
            }
        })
    }

    private fun initAdView() {
        // Banner height keeps a 355:60 ratio to the width minus two side margins. For example,
        // with a screen width of 1080 and DimenUtils.dp(this, 10) returning 30, the width is 1020
        // and the height is 1020 * 60 / 355 ≈ 172.
        val width = ScreenUtils.getScreenWidth() - DimenUtils.dp(this, 10) * 2
        val height = width * 60.0f / 355.0f
        visitorView.findViewById<BGABanner>(R.id.bannerAD).run {
            layoutParams.height = height.toInt()
            setAdapter(bannerAdapter)
            setDelegate(bannerItemClick)
        }
    }

    /**
     * Used by pull-to-refresh and by error retry; it reloads the chat room header and both loads
     * and syncs conversations.
     */
    private fun refreshAll() {
        messageTabViewModel.refreshChatRoom()
        messageViewModel.loadConversations()
        messageViewModel.syncConversations()
    }

    private fun initRecyclerView() {
        recyclerview.layoutManager = LinearLayoutManager(context)
        recyclerview.adapter = adapter
        recyclerview.addItemDecoration(VerticalItemDecoration(DimenUtils.dp(this, 10)))
        (recyclerview.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        adapter.setNewInstance(messageViewModel.getConversations())
        initAdView()
        // The header must be added after initAdView has sized the banner. headerWithEmptyEnable
        // keeps the header visible even when there are no conversations.
        adapter.addHeaderView(visitorView)
        adapter.headerWithEmptyEnable = true
        initTopListView()
        initTopFlipView()
        // getItemOrNull returns null when a position falls outside the data, in which case the tap
        // is ignored.
        adapter.setOnItemClickListener { _, _, position ->
            val data = adapter.getItemOrNull(position) ?: return@setOnItemClickListener
            jumpItemFunction(data)
        }
        adapter.setOnItemChildClickListener { _, view, position ->
            val conversation = adapter.getItem(position)
            val targetId = conversation.conversation.targetId
            try {
                if (view.id == R.id.sdv_header) {
                    //点击头像跳首页
                    var userId: Long = 0
                    var imId: String? = null
                    // IDs that contain "_" are passed as ImUserId with UserId 0; any other ID is
                    // parsed as a number. For example, "123" gives UserId 123 and ImUserId null. A
                    // non-numeric ID without "_" throws and is caught below.
                    if (targetId.contains("_")) {
                        imId = targetId
                    } else {
                        userId = targetId.toLong()
                    }
                    val bundle = Bundle().apply {
                        putLong("UserId", userId)
                        putString("ImUserId", imId)
                    }
                    // System users never open a profile page.
                    if (!MessageUtils.isSystemUser(targetId)) {
                        ARouter.getInstance().build("/core/activity/HomePageActivity").with(bundle).navigation()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Returning false leaves the long press unconsumed. The four system notice senders return
        // false and get no action sheet.
        adapter.setOnItemLongClickListener { _, _, position ->
            val list = adapter.data
            if (IntentUtils.isValidIndex(position, list)) {
                val targetId = list[position].conversation.targetId ?: return@setOnItemLongClickListener false
                when (targetId) {
                    "commentNoticeSender", "praiseNoticeSender",
                    "systemNoticeSender", "friendNoticeSender" -> {
                        return@setOnItemLongClickListener false
                    }
                }
                val isTop = list[position].conversation.isTop
                // The dialog receives the opposite of the current pin state, so a pinned row is
                // offered unpinning and an unpinned row is offered pinning.
                val dialog = ConversationActionFragment.newInstance(
                    targetId,
                    !isTop,
                )
                dialog.show(childFragmentManager, "ConversationActionFragment")
            } else {
                return@setOnItemLongClickListener true
            }
            return@setOnItemLongClickListener true
        }
    }

    private fun initTopFlipView() {
        val flipView = visitorView.findViewById<CommonFlipContainerView>(R.id.flip_view) ?: return
        flipView.setAdapter(flipAdapter)
    }

    /**
     * Five columns match the five-entry collapsed view built in refreshTopsData.
     */
    private fun initTopListView() {
        val rvTopUsers = visitorView.findViewById<RecyclerView>(R.id.rv_top_users) ?: return
        rvTopUsers.layoutManager = GridLayoutManager(requireContext(), 5)
        rvTopUsers.adapter = topAdapter
        ViewUtils.onItemClick(topAdapter) { _, _, position: Int ->
            val data = topAdapter.getItemOrNull(position) ?: return@onItemClick
            // Tapping the "Action_Open" toggle flips the expanded state and rebuilds the grid,
            // instead of opening a conversation.
            if (data.targetId == "Action_Open") {
                //点击展开时
                topAdapter.setExpanded(!topAdapter.isExpanded())
                refreshTopsData()
            } else {
                jumpItemFunction(data)
            }
        }
        topAdapter.setOnItemLongClickListener { _, _, position ->
            val list = topAdapter.data
            if (IntentUtils.isValidIndex(position, list)) {
                val targetId = list[position].conversation.targetId ?: return@setOnItemLongClickListener false
                // The expand toggle is not a real conversation, so long-pressing it opens no
                // action sheet.
                if (targetId == "Action_Open") {
                    return@setOnItemLongClickListener false
                }
                val isTop = list[position].conversation.isTop
                val dialog = ConversationActionFragment.newInstance(
                    targetId,
                    !isTop,
                )
                dialog.show(childFragmentManager, "ConversationActionFragment")
            }
            return@setOnItemLongClickListener true
        }
    }

    private fun initViewModel() {
        // observeForever is not tied to a lifecycle, so onDestroyView must remove this observer.
        // The others use observe(this) and stop automatically.
        messageViewModel.changePosition().observeForever(changePositionObserver)
        messageTabViewModel.rechargeGuide().observe(this) {
            onRechargeGuide(it)
        }
        messageTabViewModel.chatRoom().observe(this) {
            onChatRoomChanged(it)
        }
        messageTabViewModel.autoStrikeUp().observe(this) {
            onAutoStrikeUpChanged(it)
        }
        messageViewModel.netState().observe(this) {
            onNetStateChanged(it)
        }
        messageViewModel.targetPosition().observe(this) {
            scrollToTargetPosition(it)
        }
        messageViewModel.conversationUpdates().observe(this) {
            onConversationsChanged(it)
        }
        AppStateManager.userViewModel().userInfoChange().observe(this) {
            onUserInfoChanged(it)
        }
        messageTabViewModel.refreshFinished().observe(this) {
            onRefreshFinished(it)
        }
        conversationActionViewModel.deleteResult().observe(this) {//删除
            onDeleteConversation(it)
        }
        conversationActionViewModel.topResult().observe(this) {//置顶
            onTopConversation(it)
        }
        conversationActionViewModel.clearExpiredResult().observe(this) {
            onDeleteExpiredRedPacket(it)
        }
        // A listRefresh emission of any value, null included, redraws the whole list.
        messageViewModel.listRefresh().observe(this, Observer<Any?> {
            adapter.notifyDataSetChanged()
        })
    }

    /**
     * A null bean is ignored. Otherwise the female guide opens once if the bean asks for it and
     * the guide has not been shown yet, and then the visitor entry, ads and flip strip are filled
     * from the bean.
     */
    private fun onChatRoomChanged(chatRoomBean: ChatRoomBean?) {
        if (chatRoomBean != null) {
            if (chatRoomBean.needChatGuide) {
                if (!AppConfigManager.hasShownGuide()) {
                    requireActivity().startActivity<GuideFemaleActivity>()
                }
            }
            val visitLayout = visitorView.findViewById<View>(R.id.fl_visitor)
            val visitCount = visitorView.findViewById<TextView>(R.id.tv_visitor_unread_count)
            val visitTitle = visitorView.findViewById<TextView>(R.id.tv_visitor_title)
            val visitDesc = visitorView.findViewById<TextView>(R.id.tv_visitor_content)
            val visitHeader = visitorView.findViewById<SimpleDraweeView>(R.id.sdv_visitor)
            visitTitle?.let {
                ViewUtils.setBold(it)
            }
            if (chatRoomBean.visitCnt > 0) {
                // Counts above 99 are capped in the label. For example, 150 shows "99+" and 42
                // shows "42"; a count of zero or less hides the badge.
                val count = if (chatRoomBean.visitCnt > 99) {
                    "99+"
                } else chatRoomBean.visitCnt.toString()
                visitCount?.text = count
                visitCount?.let {
                    ViewUtils.visible(it)
                }
            } else {
                visitCount?.let {
                    ViewUtils.gone(it)
                }
            }
            val visitInfo = chatRoomBean.visitInfo
            if (visitInfo != null) {
                val age = visitInfo.age.toString()
                val distance = visitInfo.distance
                val desc = if (distance.isEmpty()) {
                    "其中一人${age}岁，对你很感兴趣"
                } else {
                    "其中一人${age}岁，离你$distance"
                }
                // Both spans use the first match in the text. If the age digits also appear
                // earlier in the string, the highlight lands there.
                val startAge = desc.indexOf(age)
                val endAge = startAge + age.length
                val ageSpan = ForegroundColorSpan(ColorUtils.getColor(R.color.app_main))
                val startDistance = desc.indexOf(visitInfo.distance)
                val endDistance = startDistance + visitInfo.distance.length
                val distanceSpan = ForegroundColorSpan(ColorUtils.getColor(R.color.app_main))
                val spanStr = SpannableString(desc)
                spanStr.setSpan(ageSpan, startAge, endAge, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                spanStr.setSpan(distanceSpan, startDistance, endDistance, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                visitDesc?.text = spanStr
                visitHeader?.let {
                    ImageLoader.loadImage(it, visitInfo.headPic, 2, 13, DimenUtils.dp(this, 50), DimenUtils.dp(this, 50))
                }
            } else {
                visitHeader?.let {
                    ViewUtils.setImageRes(it, R.mipmap.icon_msg_visitor_message)
                }
                visitDesc?.text = "对你感兴趣的人一直默默关注着你"
            }
            showAds(chatRoomBean.adList)
            refreshFlipViewData(chatRoomBean.actReceiveMessages)
            // The click listener is reset on every emission. It reads the latest chatRoom value at
            // tap time, not the bean captured here.
            ViewUtils.onClick(visitLayout) {
                messageTabViewModel.chatRoom().value?.let {
                    if (it.vip) {
                        val currActivity = activity
                        if (currActivity != null) {
                            val intent = Intent(currActivity, VisitorActivity::class.java)
                            if (IntentUtils.canResolve(intent)) {
                                // needRefresh makes onResume reload the chat room when the user
                                // comes back from the visitor page.
                                needRefresh = true
                                currActivity.startActivity(intent)
                            }
                        }
                    } else {
                        // Non-VIP users get a VIP dialog resolved through the router; if the
                        // result is not a BaseDialogFragment, nothing is shown.
                        val dialog = ARouter.getInstance().build("/core/activity/VipCenterDialogFragment")
                            .withString(IntentParamKey.TARGET_INDEX.name, "VipVisitor")
                            .withString(IntentParamKey.TYPE.name, "Visit")
                            .navigation() as? BaseDialogFragment
                        if (dialog != null) {
                            DimenUtils.showDialog(dialog, requireActivity(), "VipCenterDialogFragment")
                        }
                    }
                }

            }
        }
    }

    /**
     * The value works as three states. null hides the control, "True" starts the animated label,
     * and any other string stops it and shows the idle texts.
     */
    private fun onAutoStrikeUpChanged(type: String?) {
        if (type == null) {
            ViewUtils.gone(con_auto_strike_up)
        } else {
            ViewUtils.visible(con_auto_strike_up)
            // Each tick adds one before taking the remainder by 4, so the first tick (count 5)
            // shows one dot. The label then cycles from zero to three dots, once every two
            // seconds.
            var count = 4
            if (type == "True") {
                con_auto_strike_up.isSelected = true
                // Any previous ticker is disposed first so that only one subscription updates
                // tv_matching.
                disposable?.dispose()
                disposable = null
                disposable = Observable.interval(500L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            count++
                            when (count.rem(4)) {
                                0 -> tv_matching.text = "自动搭讪中"
                                1 -> tv_matching.text = "自动搭讪中."
                                2 -> tv_matching.text = "自动搭讪中.."
                                3 -> tv_matching.text = "自动搭讪中..."
                            }
                        }, {
                            onSubscribeError(it)
                        })
                ViewUtils.gone(tv_match)
                ViewUtils.gone(tv_match_2)
                ViewUtils.visible(tv_matching)
            } else {
                disposable?.dispose()
                disposable = null
                con_auto_strike_up.isSelected = false
                ViewUtils.visible(tv_match)
                ViewUtils.visible(tv_match_2)
                ViewUtils.gone(tv_matching)
            }
        }
    }

    private fun onSubscribeError(throwable: Throwable) {

    }

    /**
     * ERROR and NETWORK_ERROR both show the error page with a retry action and a toast. Every
     * state except LOADING stops the pull-to-refresh spinner. The state is cleared to null at the
     * end so it is handled only once.
     */
    private fun onNetStateChanged(networkState: NetState?) {
        if (networkState != null) {
            when (networkState.state) {
                NetStateType.ERROR, NetStateType.NETWORK_ERROR -> {
                    pageView.showError(message = networkState.message, retryListener = {
                        onRetryClick(it)
                    })
                    ViewUtils.gone(recyclerview)
                    ToastUtils.show(networkState.message)
                }
                NetStateType.SUCCESS -> {
                    pageView.showContent()
                    ViewUtils.visible(recyclerview)
                }
                NetStateType.LOADING -> {
                    pageView.showLoading()
                    ViewUtils.gone(recyclerview)
                }
            }
            if (networkState.state != NetStateType.LOADING) {
                swipe_refresh.isRefreshing = false
            }
            messageViewModel.netState().value = null
        }
    }

    /**
     * Each retry reloads everything first. On the third and later taps it also asks
     * AppCommonService, found by route, to restart the app; if the service cannot be resolved,
     * nothing more happens.
     */
    private fun onRetryClick(view: View) {
        refreshAll()
        errorClickCount++
        if (errorClickCount >= 3) {
            ToastUtils.show("由于一直无法连接，尝试重启app!")
            val service = ARouter.getInstance().build("/app/service/AppCommonService").navigation() as? AppCommonService
            service?.restartApp()
        }
    }

    /**
     * If the list has no children yet, it returns without clearing the target, so the value stays
     * set. Otherwise the position is shifted by the header count, scrolled to the top edge, and
     * then cleared.
     */
    private fun scrollToTargetPosition(position: Int?) {
        if (position != null) {
            logger.info("TargetPosition = $position")
            if (recyclerview.childCount <= 0) {
                return
            }
            val layoutManager = (recyclerview?.layoutManager as? LinearLayoutManager) ?: return
            layoutManager.scrollToPositionWithOffset(position + adapter.headerLayoutCount, 0)
            messageViewModel.targetPosition().value = null
        }
    }

    /**
     * The adapter's data is replaced and then fully redrawn; a null emission is ignored.
     */
    private fun onConversationsChanged(conversations: List<LocalConversation>?) {
        if (conversations != null) {
            adapter.updateConversations(conversations)
            adapter.notifyDataSetChanged()
        }
    }

    private fun onUserInfoChanged(data: ReactiveData<UserInfoChangeResult>?) {
        // Only successful results are forwarded; requireT is reached only after the isSuccess
        // check.
        if (data != null && data.isSuccess) {
            val userInfo = data.requireT()
            messageViewModel.updateUserInfo(userInfo)
        }
    }

    /**
     * Any non-null value stops the spinner and is then cleared, so it is handled once.
     */
    private fun onRefreshFinished(value: Boolean?) {
        if (value != null) {
            swipe_refresh.isRefreshing = false
            messageTabViewModel.refreshFinished().value = null
        }
    }

    /**
     * The result is cleared before the target check, so even a rejected system sender consumes it.
     * Deletion always uses the PRIVATE conversation type and then syncs.
     */
    private fun onDeleteConversation(value: Boolean?) {
        if (value == true) {
            //删除成功
            conversationActionViewModel.deleteResult().value = null
            val targetId = conversationActionViewModel.currentTargetId()
            when (targetId) {
                "commentNoticeSender", "praiseNoticeSender",
                "systemNoticeSender", "friendNoticeSender" -> {
                    ToastUtils.show("该消息无法删除")
                    return
                }
            }
            messageViewModel.deleteConversation(targetId, Conversation.ConversationType.PRIVATE)
            messageViewModel.syncConversations()
        }
    }

    /**
     * Any non-null value is passed on as the new pin state, so false unpins. The four system
     * notice senders are rejected with a toast.
     */
    private fun onTopConversation(value: Boolean?) {
        if (value != null) {
            //顶置成功
            conversationActionViewModel.topResult().value = null
            val targetId = conversationActionViewModel.currentTargetId()
            when (targetId) {
                "commentNoticeSender", "praiseNoticeSender",
                "systemNoticeSender", "friendNoticeSender" -> {
                    ToastUtils.show("该消息无法置顶")
                    return
                }
            }
            messageViewModel.setConversationTop(targetId, value)
        }
    }

    /**
     * Deletion happens only after confirmation. The dialog's right button reads adapter.data when
     * it is tapped, so it uses the list as it stands at that moment.
     */
    private fun onDeleteExpiredRedPacket(apply: Boolean?) {
        if (apply == true) {
            conversationActionViewModel.clearExpiredResult().value = null
            val activity = activity ?: return
            val dialog = CommonDialog(activity)
            dialog.show(
                "执行该操作将删除已失效的红包消息（聊过天的人不会删除），删除后，数据无法恢复。确定删除吗？",
                CommonDialog.ButtonConfig(right = {
                    messageViewModel.deleteExpiredConversations(adapter.data)
                })
            )
        }
    }

    private fun onRechargeGuide(bean: AIChatRechargeGuideBean?) {
        if (bean != null) {
            // Only a positive robotId makes the tab view model handle the recharge guide.
            if (bean.robotId > 0) {
                messageTabViewModel.handleRechargeGuide()
            }
        }
    }

    /**
     * Observers are registered before the list is built. Then the message listener is registered,
     * and conversations and the chat room are loaded for the first view.
     */
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        RefreshHelper.setupRefreshLayout(swipe_refresh)
        initViewModel()
        initRecyclerView()
        registerMessage()
        messageViewModel.loadConversations()
        messageTabViewModel.refreshChatRoom()
        val textSpanned = SpannableString("未及时回复，\n系统 已关闭自动搭讪").apply {
            // The first span covers characters [0, 6) and the second covers index 9 to the end, so
            // any text between them keeps the default color.
            setSpan(ForegroundColorSpan(Color.parseColor("#1A1A1A")), 0, 6, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
            setSpan(ForegroundColorSpan(Color.parseColor("#FF719A")), 9, this.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        tv_strike_up.text = textSpanned
    }

    /**
     * A null targetId opens StrangerActivity. The four system notice senders open SysMsgActivity
     * with request code 10000. GROUP conversations route to the group page with the targetId
     * parsed as the familyId. Every other conversation opens the private chat, with a parse
     * failure reported and caught.
     */
    private fun jumpItemFunction(
            conversation: LocalConversation
    ) {
        if (conversation.conversation.targetId != null) {
            when (conversation.conversation.targetId) {
                "commentNoticeSender", "praiseNoticeSender",
                "systemNoticeSender", "friendNoticeSender" -> {
                    val intent = Intent(getActivity(), SysMsgActivity::class.java)
                    intent.putExtra(IntentParamKey.SYS_MSG_ID.name, conversation.conversation.targetId)
                    startActivityForResult(intent, 10000)
                    return
                }
            }
            if (conversation.conversation.conversationType == Conversation.ConversationType.GROUP) {
                ARouter.getInstance().build(RouterPaths.GROUP_CONVERSATION_ACTIVITY).withLong("familyId", conversation.targetId.toLong()).navigation(activity)
                return
            }
            try {
                val activity = activity ?: return
                // targetId must parse as a Long. Missing nickname or avatar values fall back to
                // empty strings.
                PrivateConversationActivity.start(activity, conversation.conversation.targetId.toLong(), conversation.showUserInfo?.nickname
                        ?: "", headpic = conversation.showUserInfo?.headPic
                        ?: "")
            } catch (e: Exception) {
                ErrorReporter.report("targetId异常" + conversation.conversation.targetId, e)
                e.printStackTrace()
            }
        } else {
            requireActivity().startActivity<StrangerActivity>()
        }
    }


    override fun isRegisterEventBus(): Boolean = true

    override fun getLayoutId(): Int {
        return R.layout.fragment_message_my
    }

    /**
     * Disposes the ticker and removes the forever observer. Otherwise both would keep touching
     * views that no longer exist.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        disposable = null
        messageViewModel.changePosition().removeObserver(changePositionObserver)
    }

    /**
     * The strike-up close icon only hides the prompt. tv_chat and the switch itself request the
     * opposite of the switch's current selected state, which onAutoStrikeUpChanged updates when
     * the new value arrives.
     */
    override fun initEvents(rootView: View) {
        ViewUtils.onClick(iv_close_strike_up) {
            ViewUtils.gone(ll_strike_up_switch)
        }
        ViewUtils.onClick(tv_chat) {
            ViewUtils.gone(ll_strike_up_switch)
            val on = !con_auto_strike_up.isSelected
            messageTabViewModel.setAutoStrikeUp(if (on) "True" else "False")
        }
        ViewUtils.onClick(con_auto_strike_up) {
            ViewUtils.gone(ll_strike_up_switch)
            val on = !con_auto_strike_up.isSelected
            messageTabViewModel.setAutoStrikeUp(if (on) "True" else "False")
        }
        swipe_refresh.setOnRefreshListener {
            refreshAll()
        }
        // The banner's tag, set in refreshNotifyBanner or onResume, decides whether a tap opens
        // the notification settings or the float-window permission screen.
        ViewUtils.onClick(view_notification) {
            if (view_notification.tag == "notify") {
                //去通知管理界面
                val intent = NotificationUtils.getNotificationSettingsIntent(requireActivity())
                // The intent is launched only if it has an action and something can resolve it.
                // Launch failures are reported, not thrown.
                if (!intent.action.isNullOrEmpty() && IntentUtils.canResolve(intent)) {
                    try {
                        startActivityForResult(intent, RequestCode.notificationSettings())
                    } catch (ex: Exception) {
                        ErrorReporter.report("跳转通知页失败", ex)
                    }
                }

            } else if (view_notification.tag == "float") {
                //去悬浮窗管理页面
                try {
                    val isColorOs = RomUtils.isColorOs()
                    // ColorOS on API level 22 opens that system's own float-window list. Every
                    // other device opens the standard overlay permission screen for this package.
                    if (isColorOs && Build.VERSION.SDK_INT == 22) {
                        var intent = Intent(Intent.ACTION_MAIN)
                        intent.component = ComponentName("com.coloros.safecenter", "com.coloros.safecenter.permission.floatwindow.FloatWindowListActivity")
                        startActivity(intent)
                    } else {
                        var intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                        intent.data = Uri.parse("package:" + requireContext().packageName)
                        startActivity(intent)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // Closing the banner sets userClosed, so onResume stops showing the banner again.
        ViewUtils.onClick(iv_notification_close) {
            userClosed = true
            ViewUtils.gone(view_notification)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginChange(event: LoginEvent) {
        // A failed or logged-out result clears the conversations returned by getConversations()
        // and redraws the list.
        if (!event.result) {
            messageViewModel.getConversations().clear()
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * Unless the user closed the banner, a missing float permission shows the float variant and
     * rechecks after 500 ms, in case the user just granted it. When permission is present, the
     * notification variant is checked instead. A chat room refresh deferred while paused runs
     * here.
     */
    override fun onResume() {
        super.onResume()
        if (!userClosed) {
            var floatOpen = FloatWindowUtils.hasFloatPermission(requireContext())
            if (!floatOpen) {
                ViewUtils.visible(view_notification)
                view_notification.tag = "float"
                tv_open_notice_tips.text = "开启站外通知，不漏掉任何消息"
                view_notification.postDelayed({
                    checkFloatWindow {
                        floatOpen = it
                    }
                }, 500)
            } else {
                ViewUtils.gone(view_notification)
                refreshNotifyBanner()
            }
        }
        if (needRefresh) {
            messageTabViewModel.refreshChatRoom()
            needRefresh = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receivePayResult(result: PayResultEvent) {
        // Only successful payments reload the chat room header.
        if (result.payResult == PayResult.PAY_SUCCESS) {
            messageTabViewModel.refreshChatRoom()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshAupStrikeUpEvent(result: RefreshAupStrikeUpEvent) {
        messageTabViewModel.refreshChatRoom()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun refreshChatRoom(bean: ChatRoomRefreshEvent) {
        logger.info("MessageFragment currentState = ${lifecycle.currentState}")
        // The reload runs at once only while resumed. Otherwise needRefresh defers it to the next
        // onResume.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            messageTabViewModel.refreshChatRoom()
        } else {
            needRefresh = true
        }
    }
}
