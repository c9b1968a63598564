/*
 * Shows a user's profile page. It reads the target user id from the intent, tells
 * HomePageViewModel whether the page belongs to the signed-in account, and asks it to load;
 * LiveData streams from that view model then drive the page, with onHomeInfoChanged filling the
 * header, banner, voice, badges and tags through showViewByData. The banner and the thumbnail
 * strip share one list that puts a video entry first when there is one, currentBannerIndex keeps
 * the two in step, and cPicList holds only the pictures for the full-screen viewer. Clicks set up
 * in initEvents either call back into the view model (strike up, black list, voice praise) or open
 * other screens, and several of them set a refresh flag that onRestart checks before reloading.
 * Scrolling the app bar fades a white header in and swaps white and black icons, while a single
 * AudioPlayerManager plays the voice signature and onPause and onDestroy stop it.
 */
package com.abc.hzzhuyan.miyuan.core.ui.homepage

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.viewpager.widget.ViewPager
import com.abc.hzzhuyan.miyuan.core.ui.main.dynamic_square.MYDynamicTabFragment
import com.airbnb.lottie.LottieAnimationView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.jalvitra.shimi.comn.base.BaseActivity
import com.jalvitra.shimi.comn.base.dialog.CommonDialog
import com.jalvitra.shimi.comn.base.dialog.CommonDialogFragment
import com.jalvitra.shimi.comn.basic.NetState
import com.jalvitra.shimi.comn.basic.NetStateType
import com.jalvitra.shimi.comn.basic.QueryType
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.basic.ResponseError
import com.jalvitra.shimi.comn.bean.beans.ChatUpInfo
import com.jalvitra.shimi.comn.bean.beans.EvaluateTags
import com.jalvitra.shimi.comn.bean.beans.GuardInfoBean
import com.jalvitra.shimi.comn.bean.beans.HomePageInfo
import com.jalvitra.shimi.comn.bean.beans.HomePagePicBean
import com.jalvitra.shimi.comn.bean.beans.OpenGuardResult
import com.jalvitra.shimi.comn.bean.beans.UserInfoChangeResult
import com.jalvitra.shimi.comn.bean.beans.UserWXInfo
import com.jalvitra.shimi.comn.bean.events.ImagePositionEvent
import com.jalvitra.shimi.comn.request.DimenUtils
import com.jalvitra.shimi.comn.request.ViewUtils
import com.jalvitra.shimi.comn.helper.AuthIconHelper
import com.jalvitra.shimi.comn.helper.CallHelper
import com.jalvitra.shimi.comn.helper.FormatHelper
import com.jalvitra.shimi.comn.helper.TouchActionHelper
import com.jalvitra.shimi.comn.interfaces.routerservice.AppCommonService
import com.jalvitra.shimi.comn.interfaces.routerservice.IRealNameService
import com.jalvitra.shimi.comn.interfaces.routerservice.LiveSdkService
import com.jalvitra.shimi.comn.manager.AppStateManager
import com.jalvitra.shimi.comn.manager.audio.AudioPlayerManager
import com.jalvitra.shimi.comn.manager.audio.OnPlayProgressListener
import com.jalvitra.shimi.comn.manager.audio.OnPlayStateListener
import com.jalvitra.shimi.comn.manager.player.VideoPlayManager
import com.jalvitra.shimi.comn.ui.image.ImageActivity
import com.jalvitra.shimi.comn.ui.video.VideoActivity2
import com.jalvitra.shimi.comn.utils.AccountSession
import com.jalvitra.shimi.comn.utils.ColorUtils
import com.jalvitra.shimi.comn.utils.ImageLoader
import com.jalvitra.shimi.comn.utils.IntentUtils
import com.jalvitra.shimi.comn.utils.ScreenUtils
import com.jalvitra.shimi.comn.utils.StatusBarHelper
import com.jalvitra.shimi.comn.utils.ToastUtils
import com.jalvitra.shimi.comn.viewmodel.BanNiViewModel
import com.jalvitra.shimi.comn.viewmodel.FemaleCallViewModel
import com.jalvitra.shimi.comn.viewmodel.PhoneCallViewModel
import com.jalvitra.shimi.comn.widgets.HeaderPageView
import com.jalvitra.shimi.comn.widgets.bgabanner.BGABanner
import com.jalvitra.shimi.comn.widgets.statepage.StatePageView
import com.jalvitra.shimi.core.R
import com.jalvitra.shimi.core.adapter.TagAdapter
import com.jalvitra.shimi.core.ui.dialog.GuardListFragment
import com.jalvitra.shimi.core.ui.dialog.GuideToGardDialog
import com.jalvitra.shimi.core.ui.homepage.EditInfoActivity
import com.jalvitra.shimi.core.ui.homepage.HomePageActionFragment
import com.jalvitra.shimi.core.ui.homepage.HomePageEvaluateFragment
import com.jalvitra.shimi.core.ui.homepage.IntimacyFragment
import com.jalvitra.shimi.core.ui.homepage.UserWxInfoFragment
import com.jalvitra.shimi.core.ui.record_voice.VoiceSignActivity
import com.jalvitra.shimi.core.viewmodel.HomePageViewModel
import com.yuruiyin.appbarlayoutbehavior.AppBarLayoutBehavior
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

@Route(path = "/core/activity/HomePageActivity")
class MYHomePageActivity : BaseActivity() {

    companion object {
        // 打开用户主页
        fun start(act: Activity, userId: Long, showPic: String = "") {
            // Opens the page for userId; the activity starts only when IntentUtils.isAvailable
            // accepts the intent, otherwise nothing happens. The extra uses the same "UserId" key
            // that loadUserFromIntent and onNewIntent read.
            val intent = Intent(act, MYHomePageActivity::class.java)
            if (IntentUtils.isAvailable(intent)) {
                intent.putExtra("UserId", userId)
                intent.putExtra("ShowPic", showPic)
                act.startActivity(intent)
            }
        }
    }

    // 下滑改变距离
    private var mChangeDistance = 0

    // 动态Fragment
    private var dynamicTabFragment: MYDynamicTabFragment? = null

    // 当前播放位置
    private var currentPlayIndex = 0

    /**
     * Position of the page the banner shows, counted in the banner's own list (video first when
     * there is one); onPageSelected sets it, and the preview adapter compares it with each holder
     * position to draw the highlight.
     */
    private var currentBannerIndex = 0

    // 搭讪提示倒计时任务
    private var mStrikeUpDisposable: Disposable? = null

    private var mAwardDisposable: Disposable? = null

    // activity本身持有，便于控制
    private var mHomePageActionFragment: HomePageActionFragment? = null
    private var mHomePageEvaluateFragment: HomePageEvaluateFragment? = null

    // 注册 EventBus
    override fun isRegisterEventBus(): Boolean = true

    // viewModel 持有
    private val mHomePageViewModel: HomePageViewModel by viewModels()
    /**
     * Obtained from AppStateManager rather than this activity's view model store; its
     * userInfoChange stream feeds onFollowChanged, which filters events by user id.
     */
    private val huanQueViewModel: BanNiViewModel = AppStateManager.getBanNiViewModel()

    // 滑动距离超过这个距离,title变成黑色
    private val mStartChange = 100

    // 底部亲密度 Fragment
    private val mIntimacyFragment: IntimacyFragment by lazy { IntimacyFragment() }

    // 本页面持有
    val mFemaleCallViewModel: FemaleCallViewModel by viewModels()

    /** What holds this page's view models (the call-price dialog reads the call fees from it). */
    fun viewModelOf() = this

    /**
     * Pictures only, head picture first and never the video entry; showPic refills it on each
     * load, and playOrShowBanner builds the full-screen viewer list and its start index from it.
     */
    private var cPicList = mutableListOf<HomePagePicBean>()
    /**
     * Thumbnail strip under the banner. It receives the same list as the banner, so a thumbnail
     * position equals a banner position and onPreviewItemClick can pass it straight to
     * setCurrentItem.
     */
    private val previewAdapter by lazy {
        object : BaseQuickAdapter<HomePagePicBean, BaseViewHolder>(R.layout.item_user_photo_preview) {
            override fun convert(holder: BaseViewHolder, item: HomePagePicBean) {
                val view = holder.getView<SimpleDraweeView>(R.id.iv_preview)
                val image = item.coverPic
                // Blurred entries load with no rounding; clear entries get 4dp rounded corners.
                if (item.blur) {
                    ImageLoader.load(view, image, 0f, 0f)
                } else {
                    ImageLoader.loadRound(view, image, DimenUtils.dp2px(this@MYHomePageActivity, 4))
                }
                // Only the holder at currentBannerIndex shows the colour marker; onPageSelected
                // calls notifyDataSetChanged so the old and new holders rebind and the marker
                // moves.
                if (currentBannerIndex == holder.adapterPosition) {
                    ViewUtils.visible(holder.getView<View>(R.id.view_color))
                } else {
                    ViewUtils.gone(holder.getView<View>(R.id.view_color))
                }
            }
        }
    }
    private val mTagAdapter = TagAdapter()

    /**
     * Copy of seeMaxCoverNum from the last loaded page, -1 until data arrives; showPic receives
     * the same value directly as topRightNum.
     */
    private var cSeeMaxCoverNum: Int = -1

    /**
     * Binds each banner page: it loads the cover picture and shows the play icon only on the video
     * entry.
     */
    private val bannerAdapter: BGABanner.Adapter<View, HomePagePicBean> by lazy {
        BGABanner.Adapter<View, HomePagePicBean> { _, itemView, data, _ ->
            val blurView = itemView.findViewById<SimpleDraweeView>(R.id.sdv_content)
            val headerPic = data.coverPic
            ImageLoader.load(blurView, headerPic)
            val playTip = itemView.findViewById<ImageView>(R.id.iv_play_tip)
            if (data.video) {
                ViewUtils.visible(playTip)
            } else {
                ViewUtils.gone(playTip)
            }
        }
    }

    /**
     * Banner tap handler; passes the tapped bean and its banner position to playOrShowBanner.
     */
    private val bannerItemClick by lazy {
        BGABanner.Delegate<View, HomePagePicBean> { _, _, bean, position ->
            playOrShowBanner(bean, position)
        }
    }

    /**
     * The one player for the voice signature, created on first use. onPause pauses it, onDestroy
     * releases it, and the tv_time click chooses between play, pause and resume.
     */
    private val audioPlayerManager by lazy {
        AudioPlayerManager(this)
    }

    // 微信信息弹窗
    private val mUserWxInfoFragment: UserWxInfoFragment by lazy { UserWxInfoFragment() }

    /**
     * A tap on banner position 0 with a non-empty video URL opens the full-screen video player.
     * Any other tap opens the picture viewer over all of cPicList, starting at the tapped bean's
     * index there. The bean is matched with indexOf, so a bean not in cPicList gives -1 and
     * nothing opens; nothing opens while the activity is finishing either.
     */
    private fun playOrShowBanner(bean: HomePagePicBean?, position: Int) {
        val videoUrl = bean?.videoUrl
        if (position == 0 && !videoUrl.isNullOrEmpty()) {
            VideoActivity2.start(
                this@MYHomePageActivity,
                FormatHelper.fullVideoUrl(videoUrl)
            )
        } else {
            val index = cPicList.indexOf(bean)
            val picList = mutableListOf<String>()
            cPicList.forEach {
                // Blurred pictures are passed with a blur processing query appended, so the viewer
                // requests the processed image instead of the plain one.
                val coverPic = if (it.blur) { it.coverPic + "?x-oss-process=image/blur,r_50,s_50"} else { it.coverPic }
                picList.add(FormatHelper.fullImageUrl(coverPic))
            }
            logger.info("State = " + lifecycle.currentState)
            //预览图片
            if (!isFinishing && index != -1) {
                ImageActivity.start(
                    this@MYHomePageActivity,
                    index,
                    picList,
                    mHomePageViewModel.userId(),
                    "report",
                    "home"
                )
            }
        }
    }

    /**
     * 显示修改头像提示弹窗
     */
    private fun showHeadPicNotice() {
        // Looks up the real-name service through ARouter and asks it to check the user. Only a
        // ResponseError with business code 1301 shows the dialog, whose confirm button opens
        // EditInfoActivity. When the service cannot be found the safe cast gives null and nothing
        // happens.
        val iRealNameService =
            ARouter.getInstance().build("/realname/service/RealNameService").navigation() as? IRealNameService
        iRealNameService?.checkRealPeople {
            if (it is ResponseError && it.busiCode == 1301) {
                CommonDialog(this@MYHomePageActivity, false).show(
                    it.busiMessage.toString(),
                    CommonDialog.ButtonConfig(right = {
                        val intent = Intent(this@MYHomePageActivity, EditInfoActivity::class.java)
                        if (IntentUtils.isAvailable(intent)) {
                            startActivity(intent)
                        }
                    }),
                    "修改提示",
                    "修改头像",
                    "取消"
                )
            }
        }
    }

    /**
     * 显示人脸认证提示弹窗
     */
    private fun realHeaderNotice() {
        // Face-check prompt. The confirm button starts the same real-name service check with an
        // empty callback, so no result is handled here.
        DimenUtils.showDialog(
            CommonDialogFragment.newInstance(
                title = "真人照片认证",
                content = "通过人脸识别技术确认照片为真人将获得认证标识，提高交友机会哦",
                bgResId = R.mipmap.bg_dialog_real_auth,
                positiveText = "去认证",
                negativeText = "取消",
                dialogButtons = CommonDialogFragment.DialogButtons(positive = {
                    val iRealNameService =
                        ARouter.getInstance().build("/realname/service/RealNameService").navigation() as? IRealNameService
                    iRealNameService?.checkRealPeople {
                    }
                })
            ), this, "CommonDialogFragment"
        )
    }

    /**
     * 显示实名认证提示弹窗
     */
    private fun realNameNotice() {
        // Real-name prompt; its confirm action is RealNameNavigator, passed in as the positive
        // button callback.
        DimenUtils.showDialog(
            CommonDialogFragment.newInstance(
                title = "实名认证",
                content = "完成实名认证，提高真人交友可信度，将获得更多推荐机会",
                bgResId = R.mipmap.bg_dialog_real_name,
                positiveText = "去认证",
                negativeText = "取消",
                dialogButtons = CommonDialogFragment.DialogButtons(positive = RealNameNavigator)
            ), this, "CommonDialogFragment"
        )
    }


    /**
     * Reads the target id (0 when the extra is absent) and stores it in the view model, together
     * with whether it equals the signed-in account. It then shows either the more icons or the
     * edit button and starts the load. It is called from initViews, and from onNewIntent when a
     * different user arrives.
     */
    private fun loadUserFromIntent(it: Intent) {
        val userId = it.getLongExtra("UserId", 0)
        mHomePageViewModel.setUserId(userId)
        mHomePageViewModel.setSelf(userId == AccountSession.userId())
        if (mHomePageViewModel.isSelf()) {
            ViewUtils.gone(findViewById<ImageView>(R.id.iv_more_black))
            ViewUtils.gone(findViewById<ImageView>(R.id.iv_more))
            ViewUtils.visible(findViewById<TextView>(R.id.tv_edit))
        } else {
            ViewUtils.visible(findViewById<ImageView>(R.id.iv_more_black))
            ViewUtils.visible(findViewById<ImageView>(R.id.iv_more))
            ViewUtils.gone(findViewById<TextView>(R.id.tv_edit))
        }
        mHomePageViewModel.loadHomePage()

        if (ColorUtils.isAiUser(userId)) {
            DimenUtils.trackEvent("AIUserPage")
        }
    }

    // 设置AppBarLayout展开或折叠状态
    private fun setAppBarExpanded(expanded: Boolean) {
        // Moves the app bar directly through the AppBarLayoutBehavior offset: 0 shows it fully
        // expanded and minus its height collapses it. With any other behavior the call does
        // nothing.
        val appBarLayout = findViewById<AppBarLayout>(R.id.appBarLayout)
        val behavior = (appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior
        if (behavior is AppBarLayoutBehavior) {
            if (expanded) {
                behavior.setTopAndBottomOffset(0)
            } else {
                behavior.setTopAndBottomOffset(-appBarLayout.height)
            }
        }
    }

    // 加载图片，视频
    private fun setupBanner(list: List<HomePagePicBean>, videoUrl: String) {
        // Sets the adapter, tap delegate and page listener before setData, so the first bind
        // already uses them. Autoplay runs only with more than one item and no video; with a video
        // the banner stays on page 0, where playVideoDelayed starts the player. The banner is
        // reset to page 0 before playVideoDelayed reads currentItem.
        findViewById<BGABanner>(R.id.bga_banner).setAdapter(bannerAdapter)
        findViewById<BGABanner>(R.id.bga_banner).setDelegate(bannerItemClick)

        findViewById<BGABanner>(R.id.bga_banner).setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            // Keeps the thumbnail strip in step with the banner and stops any playing video when
            // the user leaves a page.
            override fun onPageSelected(position: Int) {
                currentBannerIndex = position
                findViewById<RecyclerView>(R.id.rv_pics_preview).smoothScrollToPosition(position)
                previewAdapter.notifyDataSetChanged()
                stopPlayVideo()
            }
            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        findViewById<BGABanner>(R.id.bga_banner).setData(
            R.layout.item_bga_banner_image_home_page,
            list,
            null
        )
        if (list.size > 1 && videoUrl.isEmpty()) {
            findViewById<BGABanner>(R.id.bga_banner).setAutoPlayAble(true)
            findViewById<BGABanner>(R.id.bga_banner).startAutoPlay()
        } else {
            findViewById<BGABanner>(R.id.bga_banner).setAutoPlayAble(false)
            findViewById<BGABanner>(R.id.bga_banner).stopAutoPlay()
        }
        findViewById<BGABanner>(R.id.bga_banner).setCurrentItem(0)
        playVideoDelayed(videoUrl)
        findViewById<BGABanner>(R.id.bga_banner).setIndicatorVisible(View.GONE)
    }

    /**
     * 显示头像、附加图片与附加视频
     */
    private fun showPic(headPic: String,
                        picList: List<String>,
                        topRightNum: Int,
                        videoUrl: String,
                        videoPic: String
    ) {
        // Builds the banner list: the head picture first when it is not empty, then each extra
        // picture with its blur flag. Blur depends on topRightNum: -1 blurs none, and otherwise
        // index i is blurred when i >= topRightNum - 1. For example, with 3, pictures 0 and 1 stay
        // clear and 2 onward are blurred; with 0 or 1, every extra picture is blurred.
        val tempList = mutableListOf<HomePagePicBean>()

        if (headPic.isNotEmpty()) {
            val picNotice = HomePagePicBean(headPic, video = false, blur = false)
            tempList.add(picNotice)
        }

        // 图片进行模糊处理 topRightNum == -1 全部不模糊
        picList.forEachIndexed { index, item ->
            val blur = !(topRightNum == -1 || index < topRightNum-1)
            val homePagePicBean = HomePagePicBean(item, blur = blur)
            tempList.add(homePagePicBean)
        }

        // cPicList is copied before the video is inserted, so it holds only pictures, and its
        // indexes trail banner positions by one when a video leads.
        cPicList.clear()
        cPicList.addAll(tempList)

        if (videoUrl.isNotEmpty()) {
            val element = HomePagePicBean(
                coverPic = videoPic,
                video = true,
                blur = false,
                videoUrl = videoUrl,
            )
            // 视频放在第一位
            tempList.add(0, element)
        }
        // The banner and the preview strip get the same tempList, video entry included.
        setupBanner(tempList, videoUrl)
        previewAdapter.setNewInstance(tempList)
    }

    @Suppress("DEPRECATION")
    private fun showViewByData(homePageInfo: HomePageInfo) {
        // Fills the page from one HomePageInfo. It runs on every homePageInfo emission, so most
        // branches set their views both ways and clear what an earlier load showed.
        val iv_header = findViewById<SimpleDraweeView>(R.id.iv_header)
        ImageLoader.load(iv_header, homePageInfo.headPic)

        // Copies the four fee values into FemaleCallViewModel LiveData before the rest of the page
        // is filled.
        mFemaleCallViewModel.voiceFee().value = homePageInfo.voiceFee
        mFemaleCallViewModel.videoFee().value = homePageInfo.videoFee
        mFemaleCallViewModel.myVoiceFee().value = homePageInfo.myVoiceFee
        mFemaleCallViewModel.myVideoFee().value = homePageInfo.myVideoFee
        cSeeMaxCoverNum = homePageInfo.seeMaxCoverNum

        // 第一部分
        findViewById<TextView>(R.id.tv_user_name).text = homePageInfo.nickname
        findViewById<TextView>(R.id.tv_nickname_content).text = homePageInfo.nickname
        findViewById<TextView>(R.id.tv_nickname_content).paint.isFakeBoldText = true


        val msgList = mutableListOf<CharSequence>()
        // Joins the non-empty parts with " · " in this order: city, age when above 0, marriage
        // text, profession. For example, city A, age 25, an empty marriage text and profession B
        // give "A · 25岁 · B". When all parts are missing the line is empty but still made visible.
        var msgStr = ""
        if (homePageInfo.currentCity.isNotEmpty()) {
            msgList.add(homePageInfo.currentCity)
            msgStr = homePageInfo.currentCity
        }
        if (homePageInfo.age > 0) {
            msgList.add("${homePageInfo.age}岁")
            msgStr += (if (msgStr.isNotEmpty()) " · " else "") + "${homePageInfo.age}岁"
        }

        val mMarriageStatus = ColorUtils.marriageStatusText(homePageInfo.marriageStatus)
        if (mMarriageStatus.isNotEmpty()) {
            msgList.add(mMarriageStatus)
            msgStr += (if (msgStr.isNotEmpty()) " · " else "") + "$mMarriageStatus"
        }

        val professionString = homePageInfo.profession.professionName
        if (professionString.isNotEmpty()) {
            msgList.add(professionString)
            msgStr += (if (msgStr.isNotEmpty()) " · " else "") + "$professionString"
        }

        // 基本内容
        ViewUtils.visible(findViewById<TextView>(R.id.tv_user_info))
        findViewById<TextView>(R.id.tv_user_info).text = msgStr

        // vip
        if (homePageInfo.vip) {
            ViewUtils.visible(findViewById<ImageView>(R.id.iv_vip))
            // 将 tv_nickname_content 的字体颜色设置为 粉红色
            findViewById<TextView>(R.id.tv_nickname_content).setTextColor(ColorUtils.parseColor("#FF4D7F"))
        } else {
            ViewUtils.gone(findViewById<ImageView>(R.id.iv_vip))
            // 将 tv_nickname_content 的字体颜色恢复为原来的颜色
            findViewById<TextView>(R.id.tv_nickname_content).setTextColor(ContextCompat.getColor(this,R.color.black_333))
        }

        // 真人标识
        if (homePageInfo.headRealPeople == "True") {
            ViewUtils.visible(findViewById<ImageView>(R.id.iv_real))
        } else {
            ViewUtils.gone(findViewById<ImageView>(R.id.iv_real))
        }

        // 是否是主播
        if (homePageInfo.userType == "Anchor") {
            ViewUtils.visible(findViewById<ImageView>(R.id.iv_tag_program))
        } else {
            ViewUtils.gone(findViewById<ImageView>(R.id.iv_tag_program))
        }

        // 第二部分 banner视频的 -----------------
        showPic(
            headPic = homePageInfo.headPic,
            picList = homePageInfo.picList,
            topRightNum = homePageInfo.seeMaxCoverNum,
            videoUrl = homePageInfo.videoUrl,
            videoPic = homePageInfo.videoPic
        )

        // 录制声音，长度
        if (homePageInfo.voice.voiceUrl.isNotEmpty()) {
            // Shows the voice length in whole seconds; onProgress later counts it down and
            // onCompletion restores it.
            findViewById<TextView>(R.id.tv_time).text = "${homePageInfo.voice.length}s"
            ViewUtils.visible(findViewById<View>(R.id.view_voice))
            ViewUtils.visible(findViewById<TextView>(R.id.tv_time))
            ViewUtils.visible(findViewById<ImageView>(R.id.lottie_voice_state))

            // On another user's page the voice starts by itself through the tv_time click handler,
            // which also applies the in-call check.
            if (!mHomePageViewModel.isSelf()) {
                findViewById<TextView>(R.id.tv_time).performClick()
            }
        } else {
            ViewUtils.gone(findViewById<TextView>(R.id.tv_time))
            ViewUtils.gone(findViewById<View>(R.id.view_voice))
            ViewUtils.gone(findViewById<ImageView>(R.id.lottie_voice_state))
        }

        // 第三部分
        // 头像旁 距离我
        if (homePageInfo.distance.isNotEmpty()) {
            ViewUtils.visible(findViewById<TextView>(R.id.tv_distance_to_me))
            findViewById<TextView>(R.id.tv_distance_to_me).text = homePageInfo.distance
        } else {
            ViewUtils.gone(findViewById<TextView>(R.id.tv_distance_to_me))
        }
        // 所在位置
        if (homePageInfo.ipLocation.isNotEmpty()) {
            ViewUtils.visible(findViewById<TextView>(R.id.tv_user_ip))
            findViewById<TextView>(R.id.tv_user_ip).text = homePageInfo.ipLocation
        } else {
            ViewUtils.gone(findViewById<TextView>(R.id.tv_user_ip))
        }

        // The bottom action bar is hidden on one's own page and shown on anyone else's.
        if (mHomePageViewModel.isSelf()) {
            ViewUtils.gone(findViewById<ConstraintLayout>(R.id.view_bottom_parent))
        } else {
            ViewUtils.visible(findViewById<ConstraintLayout>(R.id.view_bottom_parent))
        }


        //用户守护主页信息
        if (homePageInfo.guardInfo.action != "Open") {
            ViewUtils.loadImage(
                findViewById<SimpleDraweeView>(R.id.sdv_guard_head),
                homePageInfo.guardInfo.headPic,
                60f,
                60f
            )
        }


        //免费表示
        if (homePageInfo.freeTime) {
            ViewUtils.visible(findViewById<ImageView>(R.id.iv_video_free_tag))
        } else {
            ViewUtils.gone(findViewById<ImageView>(R.id.iv_video_free_tag))
        }

        //是否正在直播
        if (homePageInfo.programInfo.living == "True") {
            ViewUtils.visible(findViewById<LinearLayout>(R.id.con_program))
            ViewUtils.loadResource(
                findViewById<SimpleDraweeView>(R.id.sdv_ani),
                R.mipmap.ani_living_state_sm
            )
        } else {
            ViewUtils.gone(findViewById<LinearLayout>(R.id.con_program))
        }

        // 设置动态文字
        findViewById<HeaderPageView>(R.id.header_dynamic_view).textTitle.text =
            "${homePageInfo.nickname}" + "的动态(${homePageInfo.postNum})"

        // A chatUp of "True" starts the timer that shows the strike-up hint after two seconds and
        // hides it when the run ends.
        if (homePageInfo.chatUp == "True") {
            startStrikeUpTimer()
        }

        // Both AI markers follow userType "AIRobot"; the owner line's text is set in either case.
        findViewById<ImageView>(R.id.iv_ai).visibility =
            if (homePageInfo.userType == "AIRobot") View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_ai_owner).visibility =
            if (homePageInfo.userType == "AIRobot") View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.tv_ai_owner).text = "该虚拟人物由用户 @${homePageInfo.createName} 创建"

        // 标签

        if (homePageInfo.tagList.isNotEmpty()) {
            // Tags show only when the list is not empty, replacing the adapter's data each time.
            ViewUtils.visible(findViewById<RecyclerView>(R.id.recycler_view_tag))
            mTagAdapter.setNewInstance(homePageInfo.tagList)
        } else {
            ViewUtils.gone(findViewById<RecyclerView>(R.id.recycler_view_tag))
        }
    }

    /**
     * 延迟播放当前页视频
     */
    private fun playVideoDelayed(videoUrl: String) {
        // Runs only when there is a video. It finds the banner's current item view now and
        // attaches the player to it 100 ms later through postDelayed on that view.
        if (videoUrl.isNotEmpty()) {
            val currentItemPosition =
                findViewById<BGABanner>(R.id.bga_banner).currentItem
            val childAt =
                findViewById<BGABanner>(R.id.bga_banner).getItemView(currentItemPosition) as ViewGroup?
            if (childAt != null) {
                //延迟加载
                childAt.postDelayed({
                    playVideoOnGroup(videoUrl, childAt, this, currentItemPosition)
                }, 100)
            }
        }
    }

    /**
     * 播放视频
     */
    private fun playVideoOnGroup(videoUrl: String, childAt: ViewGroup, act: MYHomePageActivity, currentItemPosition: Int) {
        // Plays only while the banner page is on screen, and records which banner page holds the
        // player.
        val  url = FormatHelper.fullVideoUrl(videoUrl)
        if (childAt.isShown) {
            VideoPlayManager.play(url, childAt, false)
            act.currentPlayIndex = currentItemPosition
        }
    }

    /**
     * Restarts the hint timer; any earlier run is disposed first, so repeated loads do not stack
     * timers. intervalRange emits 0 to 19, the first at once and then one per second. At value 2
     * the hint appears, and when the 20th emission completes the stream, about 19 seconds in,
     * hideStrikeUpIcon runs. Errors are ignored. Disposing it, on a strike-up tap or in onDestroy,
     * also stops the completion hide.
     */
    private fun startStrikeUpTimer() {
        mStrikeUpDisposable?.dispose()
        mStrikeUpDisposable = Observable.intervalRange(0, 20, 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it == 2L) {
                    logOf().info("两秒了 $it")
                    ViewUtils.visible(findViewById<ImageView>(R.id.iv_strike_up))
                }
            }, {

            }, {
                hideStrikeUpIcon()
            })
    }

    /**
     * Thumbnail positions map one to one onto banner positions, because both show the same list.
     */
    private fun onPreviewItemClick(
        adapter: BaseQuickAdapter<*, *>, view: View, position: Int
    ) {
        findViewById<BGABanner>(R.id.bga_banner).setCurrentItem(position)
    }

    /**
     * 隐藏搭讪提示
     */
    private fun hideStrikeUpIcon() {
        // Hides the hint only if it is visible; the timer calls this when it completes.
        val iv_strike_up = findViewById<ImageView>(R.id.iv_strike_up)
        if (ViewUtils.isVisible(iv_strike_up)) {
            ViewUtils.gone(findViewById<ImageView>(R.id.iv_strike_up))
        }
    }

    /**
     * Turns the app bar offset into header styling. The first mChangeDistance pixels of scroll
     * change nothing, and the next mStartChange (100) pixels fade between the two states. For
     * example, with mChangeDistance 683 and verticalOffset -733, offsetY is 50 and rate is 0.5, so
     * the white and black icons each sit at half alpha. At offsetY <= 0 the title is hidden and
     * the status bar text is light; at 100 or more the title shows and the text turns dark.
     */
    private fun onAppBarOffsetChanged(
        appBarLayout: AppBarLayout, verticalOffset: Int
    ) {
        // 计算滚动距离Y
        // 系数=（目前滚动的Y / mStartChange）

        var offsetY = Math.abs(verticalOffset) - mChangeDistance

        // 如果小于0 则就是完全展开状态
        if (offsetY <= 0) {
            ViewUtils.gone(findViewById(R.id.tv_user_name))
            findViewById<View>(R.id.view_shader_white).alpha = 0f
            findViewById<ImageView>(R.id.iv_more).alpha = 1f
            findViewById<ImageView>(R.id.iv_more_black).alpha = 0f

            findViewById<ImageView>(R.id.iv_close).alpha = 1f
            findViewById<ImageView>(R.id.iv_close_black).alpha = 0f

            findViewById<ImageView>(R.id.iv_share_white).alpha = 1f
            findViewById<ImageView>(R.id.iv_share_black).alpha = 0f
            StatusBarHelper.setStatusBarTextDark(this, false)
            return
        }

        // 当前滚动的距离 达到 总距离
        if (offsetY >= mStartChange) {
            ViewUtils.visible(findViewById(R.id.tv_user_name))
            findViewById<View>(R.id.view_shader_white).alpha = 1f
            findViewById<ImageView>(R.id.iv_more).alpha = 0F
            findViewById<ImageView>(R.id.iv_more_black).alpha = 1F

            findViewById<ImageView>(R.id.iv_close).alpha = 0F
            findViewById<ImageView>(R.id.iv_close_black).alpha = 1F

            findViewById<ImageView>(R.id.iv_share_white).alpha = 0F
            findViewById<ImageView>(R.id.iv_share_black).alpha = 1F

            StatusBarHelper.setStatusBarTextDark(this, true)
            return
        }

        // 滚动比例
        val rate = offsetY.toFloat() / mStartChange

        findViewById<View>(R.id.view_shader_white).alpha = rate

        findViewById<ImageView>(R.id.iv_close).alpha = 1F - rate
        findViewById<ImageView>(R.id.iv_close_black).alpha = rate
        findViewById<ImageView>(R.id.iv_more).alpha = 1F - rate
        findViewById<ImageView>(R.id.iv_more_black).alpha = rate

        findViewById<ImageView>(R.id.iv_share_white).alpha = 1F - rate
        findViewById<ImageView>(R.id.iv_share_black).alpha = rate
    }

    /**
     * 初始化Fragment
     */
    private fun initFragment() {
        // replace leaves only the information fragment in fragment_container.
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.fragment_container, MYHomePageInformationFragment.newInstance())
        fragmentTransaction.commit()
    }

    /**
     * 注册观察者
     */
    private fun initViewModel() {
        // Every observer is tied to this activity's lifecycle, so updates arrive only while it is
        // at least started and stop after it is destroyed.
        mHomePageViewModel.netState().observe(this, { onNetStateChanged(it) })
        // 数据基本上靠他来完成
        mHomePageViewModel.homePageInfo().observe(this) { onHomeInfoChanged(it) }
        // 是否直接显示动态
        mHomePageViewModel.showDynamicOnStart().observe(this, Observer { onSelfStateChanged(it) })
        // 这里搭讪
        mHomePageViewModel.chatUpResult().observe(this, Observer { onChatUpResult(it) })
        // 亲密度
        mHomePageViewModel.intimacyList().observe(this, Observer { onIntimacyChanged(it) })
        //微信信息
        mHomePageViewModel.userWxInfo().observe(this, Observer { onUserWxInfoChanged(it) })
        //拉黑状态
        mHomePageViewModel.blackStatus().observe(this, Observer { onBlackStatusChanged(it) })
        // 拉黑事件
        mHomePageViewModel.blackAction().observe(this, Observer { onBlacklistAction(it) })
        // 评价弹窗
        mHomePageViewModel.evaluateTags().observe(this, Observer { showEvaluateDialog(it) })
        // 打招呼
        mHomePageViewModel.strikeUpState().observe(this, Observer { updateStrikeUpViews(it) })

        // A headPicNotice of true runs the head-picture check, which may show the change-avatar
        // dialog.
        mHomePageViewModel.headPicNotice().observe(this, Observer { onRealNameRequest(it) })

        //关注
        huanQueViewModel.userInfoChange().observe(this, Observer { onFollowChanged(it) })

        mHomePageViewModel.dynamicVisible().observe(this) { onDynamicTabChanged(it) }
    }

    // 微信信息
    private fun onUserWxInfoChanged(userWXInfo: UserWXInfo?) {
        // Shows the WeChat info dialog for each non-null value unless it is already showing; the
        // same fragment instance is reused each time.
        if (userWXInfo != null) {
            if (mUserWxInfoFragment.dialog == null || mUserWxInfoFragment.dialog?.isShowing == false
            ) {
                mUserWxInfoFragment.show(supportFragmentManager, "UserWxInfoFragment")
            }
        }
    }

    // 拉黑状态
    private fun onBlackStatusChanged(it: String?) {
        // Ignored on one's own page. The label shows when either side has put the other on the
        // black list. Its text depends on whether this account blocked the target or only the
        // target blocked this account.
        if (it != null && !mHomePageViewModel.isSelf()) {
            val targetBlack = mHomePageViewModel.homePageInfo().value?.targetBlack ?: ""
            if (it == "True" || targetBlack == "True") {
                ViewUtils.visible(findViewById(R.id.tv_black_status))
            } else {
                ViewUtils.gone(findViewById(R.id.tv_black_status))
            }

            if (it == "True") {
                if (targetBlack == "True") {
                    findViewById<TextView>(R.id.tv_black_status).text = "已添加至黑名单，不能进行互动"
                } else {
                    findViewById<TextView>(R.id.tv_black_status).text = "已添加至黑名单，不能进行互动"
                }
            } else {
                if (targetBlack == "True") {
                    findViewById<TextView>(R.id.tv_black_status).text = "已被对方添加至黑名单，不能进行互动"
                }
            }
        }
    }

    // 发生拉黑事件
    private fun onBlacklistAction(it: String?) {
        // Toggles the black list. If the status is already "True" the user is removed at once,
        // with no dialog; otherwise a confirm dialog adds the user, rechecking that the status is
        // "False" at the moment of confirming. Report needs a loaded page for the target id and
        // returns early without one. It sets the refresh flag so onRestart reloads after the
        // report screen.
        if (it != null) {
            if (it == HomePageViewModel.actionBlack()) {
                if (mHomePageViewModel.blackStatus().value ==
                    "True"
                ) {
                    mHomePageViewModel.removeBlack()
                    return
                }

                CommonDialog(this).show(
                    "加入黑名单，你们将相互不能给对方发送消息",
                    CommonDialog.ButtonConfig(right = {
                        if (mHomePageViewModel.blackStatus().value == "False") {
                            mHomePageViewModel.addBlack()
                        }
                    }),
                    "加入黑名单",
                    "确定",
                    "取消"
                )
            } else if (it == HomePageViewModel.actionReport()) {
                val bundle = Bundle()
                bundle.putLong(
                    "TargetUserId", mHomePageViewModel.homePageInfo().value?.userId ?: return
                )

                mHomePageViewModel.setNeedRefresh(true)
                ARouter.getInstance().build("/app/activity/ReportActivity").with(bundle).navigation()
            }
        }
    }

    // 评价 弹窗
    private fun showEvaluateDialog(it: EvaluateTags?) {
        // Creates the evaluate dialog once and reuses that instance for later tag emissions.
        if (it != null) {
            val fragment = mHomePageEvaluateFragment ?: HomePageEvaluateFragment()
            mHomePageEvaluateFragment = fragment
            fragment.show(supportFragmentManager, "HomePageEvaluateFragment")
        }
    }

    // 发生打招呼
    private fun updateStrikeUpViews(it: String?) {
        // Three cases by value: strikeUpDone plays the heart animation, "False" restores the
        // chat-only bar, and anything else (null included) shows the strike-up button beside chat.
        // The AI check after them runs in every case and overrides them for AIRobot users.
        if (it == mHomePageViewModel.strikeUpDone()) {
            // The stub inflates only once. After inflation it leaves the hierarchy, findViewById
            // returns null and the safe call skips this block, so the listener is added once and
            // later calls just replay the animation.
            if (findViewById<ViewStub>(R.id.view_stub)?.parent != null) {
                findViewById<ViewStub>(R.id.view_stub).inflate()

                findViewById<LottieAnimationView>(R.id.lottie_heart)
                    .addAnimatorListener(object : Animator.AnimatorListener {
                        // When the heart starts, two 500 ms animations run together: the strike-up
                        // button narrows from 130dp to 0 and the chat bar widens from 120dp to
                        // 255dp. Each frame writes the new width back through layoutParams so the
                        // layout updates.
                        override fun onAnimationStart(animation: Animator) {

                            val animator =
                                ValueAnimator.ofInt(DimenUtils.dp2px(this@MYHomePageActivity, 130),
                                    DimenUtils.dp2px(this@MYHomePageActivity, 0))
                            animator.duration = 500
                            animator.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
                                val h = animation.animatedValue as Int
                                val conAnimation = findViewById<View>(R.id.con_strike_up).layoutParams
                                conAnimation.width = h
                                findViewById<View>(R.id.con_strike_up).layoutParams = conAnimation
                            })
                            animator.addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {
                                }

                                override fun onAnimationEnd(animation: Animator) {
                                }

                                override fun onAnimationCancel(animation: Animator) {
                                }

                                override fun onAnimationRepeat(animation: Animator) {
                                }
                            })
                            animator.start()

                            // 聊天条执行属性动画
                            val animatorChat = ValueAnimator.ofInt(DimenUtils.dp2px(this@MYHomePageActivity, 120), DimenUtils.dp2px(this@MYHomePageActivity, 255))
                            animatorChat.duration = 500
                            animatorChat.addUpdateListener(ValueAnimator.AnimatorUpdateListener { animation ->
                                val h = animation.animatedValue as Int
                                val conAnimation = findViewById<LinearLayout>(R.id.con_chat).layoutParams
                                conAnimation.width = h
                                findViewById<LinearLayout>(R.id.con_chat).layoutParams = conAnimation
                            })
                            animatorChat.start()
                        }

                        override fun onAnimationEnd(animation: Animator) {
                        }

                        override fun onAnimationCancel(animation: Animator) {
                        }

                        override fun onAnimationRepeat(animation: Animator) {
                        }
                    })
            }
            findViewById<LottieAnimationView>(R.id.lottie_heart).playAnimation()
        }
        else if (  it == "False")  {
            // 恢复聊天条宽度
            val conChat = findViewById<LinearLayout>(R.id.con_chat).layoutParams
            // Uses the same 255dp width the strike-up animation ends at.
            conChat.width = DimenUtils.dp2px(this@MYHomePageActivity, 255)
            findViewById<LinearLayout>(R.id.con_chat).layoutParams = conChat
            ViewUtils.visible(findViewById<TextView>(R.id.tv_chat))
            ViewUtils.gone(findViewById<View>(R.id.con_strike_up))
            ViewUtils.gone(findViewById<TextView>(R.id.tv_strike_up))
        }
        else {
            // 显示搭讪
            ViewUtils.visible(findViewById<View>(R.id.con_strike_up))
            ViewUtils.visible(findViewById<TextView>(R.id.tv_strike_up))
            ViewUtils.visible(findViewById<TextView>(R.id.tv_chat))
        }


        //AI人物判断
        val userType = mHomePageViewModel.homePageInfo().value?.userType
        // AI users get only the chat bar, with its start margin set to 0, and the video and
        // strike-up controls are hidden. The check reads the latest page info, so before a load it
        // is skipped.
        if (userType == "AIRobot") {
            // 显示聊天条
            ViewUtils.visible(findViewById<ImageView>(R.id.iv_chat))
            ViewUtils.visible(findViewById<TextView>(R.id.tv_chat))
            ViewUtils.visible(findViewById<LinearLayout>(R.id.con_chat))
            val conAnimation: ConstraintLayout.LayoutParams = findViewById<LinearLayout>(R.id.con_chat).layoutParams as ConstraintLayout.LayoutParams
            conAnimation.marginStart = 0
            findViewById<LinearLayout>(R.id.con_chat).layoutParams = conAnimation
            ViewUtils.gone(findViewById<LinearLayout>(R.id.con_video))
            ViewUtils.gone(findViewById<View>(R.id.con_strike_up))
            ViewUtils.gone(findViewById<TextView>(R.id.tv_strike_up))
        }
    }

    // 修改头像提示
    private fun onRealNameRequest(it: Boolean?) {
        // Only true triggers the check; false and null do nothing.
        if (it == true) {
            showHeadPicNotice()
        }
    }

    // 刷新关注状态实时变化
    private fun onFollowChanged(huanQueInfo: ReactiveData<UserInfoChangeResult>) {
        // Only successful changes for the user this page shows update followState; all others are
        // dropped.
        if (huanQueInfo.isSuccess) {
            val huanQueInfoChangeResult = huanQueInfo.requireT()
            if (huanQueInfoChangeResult.userId == mHomePageViewModel.userId()) {
                mHomePageViewModel.followState().value = huanQueInfoChangeResult.follow
            }
        }
    }

    /**
     * true pauses the voice if it is playing, adds the dynamic fragment on the first show only,
     * reveals the panel and sends a click event; false hides the panel and null does nothing. The
     * fragment stays added after hiding, so showing it again reuses it.
     */
    private fun onDynamicTabChanged(it: Boolean?) {
        if (it == true) {
            if (audioPlayerManager.hasSource()
            ) {
                if (audioPlayerManager.isPlaying()) {
                    audioPlayerManager.pause()  // 如果已经在播放，暂停
                }
            }

            if (dynamicTabFragment == null) {
                dynamicTabFragment = MYDynamicTabFragment.newInstance(
                    null,
                    null,
                    mHomePageViewModel.userId()
                )
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.add(
                    R.id.fl_container, dynamicTabFragment!!
                ).commit()
            }
            ViewUtils.visible(findViewById<ConstraintLayout>(R.id.ll_dynamic))
            val mAppCommon =
                ARouter.getInstance().build("/app/service/AppCommonService").navigation() as? AppCommonService
            mAppCommon?.onEvent("user_pager_dynamic_click")
        } else if (it == false) {
            ViewUtils.gone(findViewById<ConstraintLayout>(R.id.ll_dynamic))
        }
    }

    // 网络状态
    private fun onNetStateChanged(it: NetState?) {
        // Maps the load state onto the state page. A network error shows a toast and offers a
        // retry that calls loadHomePage again; other states leave the page as it is.
        if (it != null) {
            when (it.state) {
                NetStateType.LOADING -> {
                    findViewById<StatePageView>(R.id.state_pager_view).showLoading()
                }
                NetStateType.SUCCESS -> {
                    findViewById<StatePageView>(R.id.state_pager_view).showContent()
                }
                NetStateType.NETWORK_ERROR -> {
                    ToastUtils.show("网络异常")
                    findViewById<StatePageView>(R.id.state_pager_view).showError(
                        retryListener = {
                            mHomePageViewModel.loadHomePage()
                        }
                    )
                }
                else -> {

                }
            }
        }
    }

    // 界面基本数据
    private fun onHomeInfoChanged(it: HomePageInfo?) {
        // After filling the page, collapses the app bar when the page was opened to show the
        // dynamic list first.
        if (it != null) {
            showViewByData(it)
            if (mHomePageViewModel.showDynamicOnStart().value == true) {
                setAppBarExpanded(false)
            }
        }
    }

    /**
     * The emitted value is not read: any emission on another user's page closes the confidant
     * rank.
     */
    private fun onSelfStateChanged(it: Boolean?) {
        if (!mHomePageViewModel.isSelf()) {
            mHomePageViewModel.closeConfidantRank()
        }
    }

    // 搭讪结果
    private fun onChatUpResult(it: ReactiveData<ChatUpInfo>) {
        // On success, a non-empty touchType runs its action, and the returned item, when there is
        // one, is marked as greeted. A failure without an error object is ignored.
        if (it.isSuccess) {
            // 有跳转动作时执行跳转
            if (it.requireT().touchType.isNotEmpty()) {
                TouchActionHelper.handleTouch(it.requireT().touchType, it.requireT().touchValue, this)
            }
            val item = it.requireT().item
            item?.chatUp = true
            item?.playHelloClick = true
        } else {
            val error = it.error ?: return
            TouchActionHelper.handleError(error)
        }
    }

    // 显示亲密度悬浮窗
    private fun onIntimacyChanged(it: List<*>?) {
        // Any non-null list shows the intimacy dialog, using the fragment created lazily once.
        if (it != null) {
            mIntimacyFragment.show(supportFragmentManager, "IntimacyFragment")
        }
    }

    /**
     * Calls super first, then wires the click handlers, the app bar scroll listener and the voice
     * controls.
     */
    override fun initEvents(rootView: View) {
        super.initEvents(rootView)
        // Tapping a thumbnail moves the banner to the same position.
        previewAdapter.setOnItemClickListener { adapter, view, position ->
            onPreviewItemClick(adapter, view, position)
        }

        // The header's back arrow hides the dynamic panel through the same dynamicVisible value
        // that onBackPressed sets.
        ViewUtils.onClick(findViewById<HeaderPageView>(R.id.header_dynamic_view).imageViewBack) {
            // 标题回退
            mHomePageViewModel.dynamicVisible().value = false
        }

        val conProgram = findViewById<LinearLayout>(R.id.con_program)
        ViewUtils.onClick(conProgram) {
            // 进入直播间
            val primaryProgram =
                mHomePageViewModel.homePageInfo().value?.programInfo?.programId
            // A missing program id or 0 means there is no room to enter, so the tap does nothing.
            if (primaryProgram == null || primaryProgram == 0) {
                return@onClick
            } else {
                // The live service is found through ARouter; if it is absent nothing is entered,
                // but the tracking event is still sent.
                val liveSdkService = ARouter.getInstance().build("/lingmeng_sdk/service/LingMengLiveSdkService").navigation() as? LiveSdkService
                liveSdkService?.enterProgram(primaryProgram)
                DimenUtils.trackEventValue("EnterProgramByUserHome",
                    (primaryProgram.toString())
                )
            }
        }

        // 更多操作
        ViewUtils.onClick(findViewById<ImageView>(R.id.iv_more)) {
            // The action sheet is built once with the user id and shown again on later taps.
            mHomePageActionFragment =
                mHomePageActionFragment ?: HomePageActionFragment.newInstance(mHomePageViewModel.userId())
            mHomePageActionFragment?.show(supportFragmentManager, "HomePageActionFragment")
        }

        // Opens the share card screen for this user, passing the id under "UserId".
        ViewUtils.onClick(findViewById<ImageView>(R.id.iv_share_black)) {
            //跳转到用户分享界面
            ARouter.getInstance().build("/core/activity/UserCardShareActivity").withLong("UserId",mHomePageViewModel.userId()).navigation()
        }

        // 关闭页面
        ViewUtils.onClick(findViewById<ImageView>(R.id.iv_close)) {
            finish()
        }

        // 滑动监听
        (findViewById<AppBarLayout>(R.id.appBarLayout)).addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
                onAppBarOffsetChanged(
                    appBarLayout, verticalOffset
                )
            }
        )

        // 语音签名
        ViewUtils.onClick(findViewById<View>(R.id.view_voice)) {
            // On your own page an empty or Reject status opens the recorder; on another user's
            // page a tap likes it. Pass plays through the tv_time handler, whoever owns the page.
            val value = mHomePageViewModel.homePageInfo().value?.voice ?: return@onClick
            if (mHomePageViewModel.isSelf()) {
                // 这里是自己的情况
                if (value.voiceStatus.isEmpty() || value.voiceStatus == "Reject") {
                    // 跳转录制
                    val intent = Intent(this@MYHomePageActivity, VoiceSignActivity::class.java)
                    if (IntentUtils.isAvailable(intent)) {
                        startActivity(intent)
                    }
                }
            } else {
                mHomePageViewModel.voicePraise()
            }

            if (value.voiceStatus == "Pass") {
                findViewById<TextView>(R.id.tv_time).performClick()
            }
        }



        ViewUtils.onClick(findViewById<LinearLayout>(R.id.con_chat)) {
            // 聊天界面跳转
            val userId = mHomePageViewModel.userId()
            // Passes the target id and, once the page has loaded, the nickname and head picture to
            // the conversation screen. It sets the refresh flag so the page reloads on return.
            val args = Bundle()
            args.putLong("TargetUserId", userId)

            // 传递用户昵称
            val userInfo = mHomePageViewModel.homePageInfo().value
            if (userInfo != null) {
                args.putString("NICKNAME", userInfo.nickname)
                args.putString("HeaderPic", userInfo.headPic)
            }

            mHomePageViewModel.setNeedRefresh(true)
            ARouter.getInstance()
                .build("/message/activity/PrivateConversationActivity")
                .with(args)
                .navigation(this@MYHomePageActivity)

            val mAppCommon =
                ARouter.getInstance().build("/app/service/AppCommonService").navigation() as? AppCommonService
            mAppCommon?.onEvent("user_pager_chat_click")

        }

        ViewUtils.onClick(findViewById<View>(R.id.con_strike_up)) {
            // Sends the strike-up request, then hides the hint icon and disposes the hint timer;
            // after disposal the timer's own completion hide no longer runs.
            mHomePageViewModel.strikeUp()
            val mAppCommon =
                ARouter.getInstance().build("/app/service/AppCommonService").navigation() as? AppCommonService
            mAppCommon?.onEvent("user_pager_say_hello_click")
            ViewUtils.gone(findViewById<ImageView>(R.id.iv_strike_up))
            mStrikeUpDisposable?.dispose()
        }

        // 语音
        ViewUtils.onClick(findViewById<TextView>(R.id.tv_time)) {
            // Refuses while a phone call is active. On one's own page any voice status other than
            // "Pass", empty included, opens EditInfoActivity instead of playing.
            if (PhoneCallViewModel.isCalling()) {
                ToastUtils.show("正在语音通话，请稍后再试")
                return@onClick
            }
            val value = mHomePageViewModel.homePageInfo().value?.voice ?: return@onClick
            if (mHomePageViewModel.isSelf()) {
                // 这里是自己的情况
                if (value.voiceStatus.isEmpty() || value.voiceStatus != "Pass") {
                    logOf().info("Jump EditInfoActivity 2")
                    // 未审核通过时跳转编辑资料
                    val intent = Intent(this@MYHomePageActivity, EditInfoActivity::class.java)
                    if (IntentUtils.isAvailable(intent)) {
                        startActivity(intent)
                    }
                    return@onClick
                }
            }

            // 播放或暂停
            if (!value.voiceUrl.isNullOrEmpty()) {
                // When the player reports a current index other than -1 and has current data, the
                // tap toggles between pause and resume. Otherwise playback starts from the full
                // URL of this page's voice; the listeners set in initViews then rewrite tv_time.
                val player = audioPlayerManager
                val currentPlayer = player.currentIndex()

                if (currentPlayer != -1 && player.currentData() != null) {
                    if (player.isPlaying()) {
                        player.pause()
                    } else {
                        player.resume()
                    }
                } else {
                    val voiceUrl =
                        mHomePageViewModel.homePageInfo().value?.voice?.voiceUrl ?: ""
                    player.play(FormatHelper.fullAudioUrl(voiceUrl))
                }
            }
        }

        // The animation icon forwards to the tv_time handler, so every voice tap takes the same
        // path.
        ViewUtils.onClick(findViewById<ImageView>(R.id.lottie_voice_state)) {
            findViewById<TextView>(R.id.tv_time).performClick()
        }

        // Taps on the black status label are consumed and do nothing.
        ViewUtils.onClick(findViewById<TextView>(R.id.tv_black_status)) {}

        // 编辑
        ViewUtils.onClick(findViewById<TextView>(R.id.tv_edit)) {
            logOf().info("Jump EditInfoActivity 3")
            val intent = Intent(this@MYHomePageActivity, EditInfoActivity::class.java)
            // Sets the refresh flag before opening the editor, so onRestart reloads the edited
            // profile on return.
            mHomePageViewModel.setNeedRefresh(true)
            if (IntentUtils.isAvailable(intent)) {
                startActivity(intent)
            }
        }

        //提示按钮
        ViewUtils.onClick(findViewById<ImageView>(R.id.iv_mark)) {
            // AuthIconHelper picks the icon, and a Manager never gets a dialog. The real-name
            // dialog shows only when the icon is the real-name one and currRealName is not "True";
            // the face-check dialog shows likewise for the real-people icon and
            // currHeadRealPeople. Any other icon does nothing.
            val userInfo = mHomePageViewModel.homePageInfo().value ?: return@onClick
            val headRealPeople = userInfo.headRealPeople
            val realName = userInfo.realName
            val userType = userInfo.userType
            val currentTipsDrawableRes = AuthIconHelper.tipIcon(
                headRealPeople == "True",
                realName,
                userType
            )
            // 是管理员拦截
            if (userType == "Manager") return@onClick
            // 展示实名认证弹窗
            if (userInfo.currRealName != "True" && currentTipsDrawableRes == com.jalvitra.shimi.comn.R.mipmap.icon_real_name_home_page) {
                realNameNotice()
                return@onClick
            }
            // 展示人脸认证弹窗
            if (userInfo.currHeadRealPeople != "True" && currentTipsDrawableRes == com.jalvitra.shimi.comn.R.mipmap.icon_real_people_home_page) {
                realHeaderNotice()
                return@onClick
            }
        }

        //视频通话
        ViewUtils.onClick(findViewById<LinearLayout>(R.id.con_video)) {
            // Starts a video call with an empty callback and flags a refresh for when the page
            // restarts.
            CallHelper.startCall(this@MYHomePageActivity, true) {
            }
            mHomePageViewModel.setNeedRefresh(true)

            val mAppCommon =
                ARouter.getInstance().build("/app/service/AppCommonService").navigation() as? AppCommonService
            mAppCommon?.onEvent("user_pager_video_call_click")
        }

        ViewUtils.onClick(findViewById<ImageView>(R.id.iv_fg_guard)){
            // With action "Open", another user's page fills the guard bean with this user's id,
            // name and picture and shows the guide dialog; on one's own page "Open" does nothing.
            // Any other action shows the guard list. The bean filled is the one held in the
            // current page info, so that object changes in place.
            val homePageBean: HomePageInfo = mHomePageViewModel.homePageInfo().value ?: return@onClick
            val guardInfoBean: GuardInfoBean = homePageBean.guardInfo
            if (guardInfoBean.action == "Open") {
                if (!mHomePageViewModel.isSelf()) {
                    guardInfoBean.targetUserId = mHomePageViewModel.userId()
                    guardInfoBean.targetUserName = homePageBean.nickname
                    guardInfoBean.targetUserPic = homePageBean.headPic
                    DimenUtils.showDialog(
                        GuideToGardDialog.newInstance(guardInfoBean),
                        this@MYHomePageActivity,
                        "GuideToGardDialog"
                    )
                }
            } else {
                DimenUtils.showDialog(
                    GuardListFragment.newInstance(
                        homePageBean.userId, homePageBean.nickname, homePageBean.headPic
                    ), this@MYHomePageActivity, "GuardListFragment"
                )
            }
        }
    }

    /**
     * 初始化状态栏颜色以及状态栏显示隐藏切换需求
     * @param savedInstanceState 用于是否可以恢复的状态
     */
    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // The user id and self flag come from the intent first, before the observers that read
        // isSelf are registered.
        intent?.let {
            loadUserFromIntent(it)
        }

        // The status bar height offsets the headers below and also sets mChangeDistance: the
        // screen width times 308/375, minus 44dp and the status bar. For example, on a 1080 px
        // wide screen where 44dp is 132 px and the status bar is 72 px, 1080 * 308 / 375 = 887 in
        // integer math, giving 683.
        val statusBarHeight = StatusBarHelper.getStatusBarHeight(this)

        // 这里的作用保证白色背景不受影响的距离
        mChangeDistance = ScreenUtils.screenWidth() * 308 / 375 - DimenUtils.dp2px(this, 44) - statusBarHeight

        val ctLayout = (findViewById<CollapsingToolbarLayout>(R.id.ct_layout))
        // The collapsing toolbar stops collapsing at 64dp.
        ctLayout.minimumHeight = DimenUtils.dp2px(this, 64)

        val params =
            findViewById<HeaderPageView>(R.id.header_dynamic_view).layoutParams as ConstraintLayout.LayoutParams
        // Pushes the dynamic header below the status bar, because the window is laid out full
        // screen a few lines down.
        params.topMargin = StatusBarHelper.getStatusBarHeight(this)
        findViewById<HeaderPageView>(R.id.header_dynamic_view).layoutParams = params

        findViewById<HeaderPageView>(R.id.header_dynamic_view)?.background = null


        // Content draws under the status bar; the text colour is then set light here and switched
        // by onAppBarOffsetChanged as the header fades.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // 将状态栏设置为白色
        StatusBarHelper.setStatusBarTextDark(this, false)

        // 加载中
        val pagerView = findViewById<StatePageView>(R.id.state_pager_view)
        // Loading shows until onNetStateChanged reports the first state.
        pagerView.showLoading()

        initViewModel()
        initFragment()

        // rv_pics_preview
        findViewById<RecyclerView>(R.id.rv_pics_preview).adapter = previewAdapter
        findViewById<RecyclerView>(R.id.rv_pics_preview).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)

        val layoutManager = FlexboxLayoutManager(this)
        layoutManager.justifyContent = JustifyContent.FLEX_START
        layoutManager.alignItems = AlignItems.FLEX_START
        // Tags wrap across rows from the start, with nested scrolling and change animations turned
        // off for this list.
        findViewById<RecyclerView>(R.id.recycler_view_tag).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.recycler_view_tag).isNestedScrollingEnabled = false
        (findViewById<RecyclerView>(R.id.recycler_view_tag).itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations = false
        findViewById<RecyclerView>(R.id.recycler_view_tag).adapter = mTagAdapter


        // The "ShowDynamic" extra decides whether the page opens on the dynamic list;
        // onHomeInfoChanged reads it to collapse the app bar.
        val showDynamicPage = intent?.getBooleanExtra("ShowDynamic", false) ?: false
        mHomePageViewModel.showDynamicOnStart().value = showDynamicPage

        val viewTopParams =
            findViewById<View>(R.id.view_top).layoutParams as? ConstraintLayout.LayoutParams
        if (viewTopParams != null) {
            viewTopParams.topMargin = statusBarHeight
        }
        findViewById<View>(R.id.view_top).layoutParams = viewTopParams

        //初始化语音播放
        audioPlayerManager.setProgressInterval(500)
        // Progress is reported every 500 ms; the state listener only logs.
        audioPlayerManager.setOnPlayStateListener(object : OnPlayStateListener {
            override fun onPrepared() {
                logOf().info("prepared")
            }

            override fun resume() {
                logOf().info("resume")
            }

            override fun pause() {
                logOf().info("pause")
            }

            override fun start() {
                val duration = audioPlayerManager.duration()
                logOf().info("start 总长=$duration")
            }

            override fun stop() {
                logOf().info("stop")
            }
        })

        audioPlayerManager.setOnPlayProgressListener(object : OnPlayProgressListener {
            override fun onCompletion(mediaPlayer: MediaPlayer?) {
                logOf().info("onCompletion mediaPlayer=${mediaPlayer.hashCode()}")
                findViewById<TextView>(R.id.tv_time).text = "${mHomePageViewModel.homePageInfo().value?.voice?.length}s"
            }

            override fun onBufferingUpdate(mediaPlayer: MediaPlayer?, i: Int) {
                logOf().info("onBufferingUpdate mediaPlayer=${mediaPlayer.hashCode()} i=$i")
            }

            override fun onSeekComplete(mediaPlayer: MediaPlayer?) {
                logOf().info("onSeekComplete mediaPlayer=${mediaPlayer.hashCode()} ")
            }

            override fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int) {
                logOf().info("onError mediaPlayer=${mediaPlayer.hashCode()} what=$what extra=$extra")
            }

            // Counts down in whole seconds. For example, with a 15 s voice and playTime 4600 ms
            // the label reads 15 - 4 = 11s; before any page has loaded it returns without change.
            override fun onProgress(playTime: Int) {
                val duration = mHomePageViewModel.homePageInfo().value?.voice?.length ?: return
                findViewById<TextView>(R.id.tv_time).text = "${duration - playTime / 1000}s"
            }
        })
        val mAppCommon =
            ARouter.getInstance().build("/app/service/AppCommonService").navigation() as? AppCommonService
        // Sends the page-entry event once for each creation of the activity.
        mAppCommon?.onEvent("enter_user_pager")
    }

    override fun getLayoutId(): Int = R.layout.act_home_page_my

    // 点击回退键
    override fun onBackPressed() {
        // 动态
        if (findViewById<ConstraintLayout>(R.id.ll_dynamic).isShown) {
            // Back closes the dynamic panel first when it is showing; only otherwise does the
            // activity handle back normally.
            mHomePageViewModel.dynamicVisible().value = false
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the hint timer and releases the voice player, both held by this activity.
        mStrikeUpDisposable?.dispose()
        //释放语音播放
        audioPlayerManager.release()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent comes first so later getIntent calls read the new extras. A non-zero id equal
        // to the current one keeps the loaded page; an id of 0 or a different user reloads through
        // loadUserFromIntent.
        setIntent(intent)
        intent ?: return

        val userId: Long = intent.getLongExtra("UserId", 0)

        // 同一个用户不重新加载
        if (userId != 0L && userId == mHomePageViewModel.userId()) {
            return
        }
        loadUserFromIntent(intent)
    }

    /**
     * 释放组件并停止所有播放
     */
    override fun onPause() {
        // Stops the banner video, pauses everything in VideoPlayManager and pauses the voice, so
        // nothing keeps playing behind another screen.
        super.onPause()
        logOf().info("onPause")
        stopPlayVideo()
        VideoPlayManager.pauseAll()
        if (audioPlayerManager.isPlaying()) {
            audioPlayerManager.pause()
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Reloads once on return when a click set the refresh flag (chat, report, edit or video
        // call), then clears the flag.
        if (mHomePageViewModel.needRefresh()) {
            mHomePageViewModel.loadHomePage(QueryType.REFRESH)
            mHomePageViewModel.setNeedRefresh(false)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveImagePosition(event: ImagePositionEvent){
        // Runs on the main thread. For example, with a video leading the banner, viewer position 2
        // becomes banner page 2 + 1 = 3; without a video it stays 2.
        DimenUtils.showMessage(this, "收到查看图片的位置的消息：" + event.position)
        // -1 means the viewer reported no position, so the banner stays where it is. The viewer's
        // position is in cPicList, which the banner runs one ahead of when a video leads it.
        if (event.position != -1) findViewById<BGABanner>(R.id.bga_banner).setCurrentItem(event.position + previewAdapter.data.count { it.video })
    }

    private fun stopPlayVideo(){
        // Stops the shared video player; used on page changes and in onPause.
        VideoPlayManager.stop()
    }


    fun logOf() = logger

    /** The banner page shown; the preview strip marks it. */
    fun bannerIndexOf() = currentBannerIndex

    /**
     * The same HomePageViewModel instance, exposed read-only to other classes.
     */
    val viewModel: HomePageViewModel
        get() = mHomePageViewModel

    /** Someone became this user's guard: the page loads again to show them. */
    @Subscribe
    fun receiveOpenGuard(event: OpenGuardResult) {
        // Reloads with the REFRESH query type; with no thread mode given, EventBus calls this on
        // the posting thread.
        mHomePageViewModel.loadHomePage(QueryType.REFRESH)
    }
}
