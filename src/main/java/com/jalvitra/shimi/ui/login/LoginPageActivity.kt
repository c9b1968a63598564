/*
 * Runs the login screen: a looping background video, a headline with the user count, and entry
 * points for WeChat login, the JVerification one-tap login and a fallback phone-number screen.
 * Each entry point needs the service and privacy terms to be accepted first. A phone tap goes
 * through startPager, which opens the SDK auth page laid out by getDialogPortraitConfig only when
 * pre-login has succeeded. loginAuth keeps the SDK token in lastToken until the terms are
 * accepted, then calls quickLogin. WeChat codes arrive over EventBus and go to wxLogin, and
 * loginSuccessObserver routes a finished session to the next screen.
 */
package com.jalvitra.shimi.ui.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer

import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.LoginSettings
import cn.jiguang.verifysdk.api.PrivacyBean

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.base.BaseActivity
import com.jalvitra.shimi.comn.base.dialog.CommonDialog
import com.jalvitra.shimi.comn.base.dialog.CommonDialogFragment
import com.jalvitra.shimi.comn.bean.events.WeiXinCodeEvent
import com.jalvitra.shimi.comn.constant.UrlConstant
import com.jalvitra.shimi.comn.database.table.Session
import com.jalvitra.shimi.comn.ext.decimalDp2px
import com.jalvitra.shimi.comn.ext.dp2px
import com.jalvitra.shimi.comn.ext.dp2pxFloat
import com.jalvitra.shimi.comn.ext.loadConfigImage
import com.jalvitra.shimi.comn.ext.px2dp
import com.jalvitra.shimi.comn.ext.showDialog
import com.jalvitra.shimi.comn.ext.singleClick
import com.jalvitra.shimi.comn.ext.trackEvent
import com.jalvitra.shimi.comn.ext.trackSwitchEvent
import com.jalvitra.shimi.comn.helper.DensityHelper
import com.jalvitra.shimi.comn.helper.FormatHelper
import com.jalvitra.shimi.comn.helper.TouchActionHelper
import com.jalvitra.shimi.comn.init.CommonInit
import com.jalvitra.shimi.comn.manager.AppConfigManager
import com.jalvitra.shimi.comn.manager.AppStateManager
import com.jalvitra.shimi.comn.manager.LogoutManager
import com.jalvitra.shimi.comn.manager.player.VideoPlayManager
import com.jalvitra.shimi.comn.ui.web.WebActivity
import com.jalvitra.shimi.comn.utils.AccountSession
import com.jalvitra.shimi.comn.utils.ColorUtils
import com.jalvitra.shimi.comn.utils.IntentUtils
import com.jalvitra.shimi.comn.utils.ScreenUtils
import com.jalvitra.shimi.comn.viewmodel.AnonymousVoiceViewModel
import com.jalvitra.shimi.comn.viewmodel.PhoneCallViewModel
import com.jalvitra.shimi.verify.QuickLoginManager
import com.jalvitra.shimi.viewmodel.LoginViewModel
import com.jalvitra.shimi.login.WxApiFactory

import kotlinx.android.synthetic.main.act_pager_login.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.jetbrains.anko.textColor

/**
 * @Description: 获取本机手机号
 */
@Route(path = "/app/activity/LoginActivity")
class LoginPageActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.act_pager_login

    /**
     * Returning true registers this activity with EventBus, which is what lets receiveWeiXinCode
     * receive WeChat codes.
     */
    override fun isRegisterEventBus(): Boolean = true

    override fun isNeedStatusSelf(): Boolean = true

    /**
     * 是否勾选隐私协议
     */
    private var checkPrivacy = false

    /**
     * When true, a toast is shown at each step of the SDK flow in addition to the log lines.
     */
    private var mTest = false

    private var onNewIntentReceived = false

    /**
     * sdk运营商
     */
    private var currentOperator: String? = null

    /**
     * 弹窗选择框
     */
    private var checkBox: ImageView? = null

    /**
     * Shares the fragment state, the WeChat trigger and the login results between this screen and
     * its dialogs.
     */
    private val loginViewModel: LoginViewModel by viewModels()

    /**
     * Holds a successful SDK token whose terms dialog was declined, so a later callback can still
     * use it. Empty means no token is waiting.
     */
    private var lastToken = ""

    /**
     * Closes the SDK auth page before routing, so a successful session never leaves the auth page
     * on top of the next screen.
     */
    private val loginSuccessObserver: Observer<Session> = Observer {
        dismissLoginDialog()
        loginSuccess(it)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts pre-login only when no result code is recorded yet (0) and no pre-login is
        // already running, so reopening this screen does not fire duplicate requests.
        if (QuickLoginManager.getPreLoginCode() == 0 && !QuickLoginManager.isPreLogining()) {
            QuickLoginManager.preLogin()
        }
    }

    override fun onNewIntent(intent: Intent?) {
        onNewIntentReceived = true
        logger.info("onNewIntent")
        super.onNewIntent(intent)
    }

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // Closes any SDK auth page left open, then finishes every other activity except this one,
        // which is matched by its local class name.
        JVerificationInterface.dismissLoginAuthActivity()
        LogoutManager.getInstance().finishAllExcept(localClassName)

        anchorPicture.loadConfigImage("config/app/login_pager_cover_jl.webp")

        // Resets the shared login state to the phone fragment and clears the call and voice flags
        // before observers are attached.
        loginViewModel.getFragmentState().value = "Fragment_State_Phone"
        AppStateManager.getInstance().reset()
        initViewModel()
        PhoneCallViewModel.setCallActive(false)
        AnonymousVoiceViewModel.setVoiceActive(false)

        val oper = FormatHelper.formatCount(AppConfigManager.getUserCount())
        val textTop = "有 $oper 位有缘人在这里等你"
        val builder = SpannableString(textTop)
        // The span covers only the formatted count. For example, if formatCount returned "12345",
        // the text is "有 12345 位有缘人在这里等你", start is 2 and end is 7.
        val start = textTop.indexOf(oper)
        val end = start + oper.length
        builder.setSpan(ForegroundColorSpan(ColorUtils.parseColor("#CC99FF")), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)

        tv_login_title.text = builder
    }

    override fun initEvents(rootView: View) {
        // Both rule links open the same agreement URLs that the SDK page and the consent dialogs
        // use.
        tv_service_rule.singleClick {
            WebActivity.start(this, UrlConstant.getServiceAgreementUrl())
        }

        tv_privacy_rule.singleClick {
            WebActivity.start(this, UrlConstant.getPrivacyPolicyUrl())
        }

        iv_agreement_check.singleClick {
            iv_agreement_check.isSelected = !iv_agreement_check.isSelected
            trackSwitchEvent("Privacypolicy", iv_agreement_check.isSelected)
        }

        // If the box is unchecked, the consent dialog is shown first. Agreeing ticks the box and
        // then fires the same WeChat trigger, so both paths end in initViewModel's observer.
        fl_login_wx.singleClick {
            if (iv_agreement_check.isSelected) {
                loginViewModel.getWxLoginTrigger().value = true
            } else {
                showCheckDialog {
                    iv_agreement_check.isSelected = true
                    loginViewModel.getWxLoginTrigger().value = true
                }
            }
        }

        // The phone login is gated the same way as WeChat, but it continues through startPager
        // instead of a ViewModel trigger.
        fl_login_phone.singleClick {
            if (iv_agreement_check.isSelected) {
                startPager()
            } else {
                showCheckDialog {
                    iv_agreement_check.isSelected = true
                    startPager()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Waits 100 ms and starts the video only if the container is actually visible, so a screen
        // that is already covered does not start playback.
        fl_login_container.postDelayed({
            if (fl_login_container.isShown) {
                val source = FormatHelper.getResourceUrl("config/app/login_pager_video_jl.mp4")
                VideoPlayManager.play(source, fl_login_container)
            }
        }, 100)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        // Only pauses the player here. It is released in onDestroy, so returning from another
        // screen can resume playback in onResume.
        VideoPlayManager.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the pre-login state so the next login screen starts a fresh pre-login in
        // onCreate.
        QuickLoginManager.reset()
        // loginSuccessObserver was added with observeForever, which is not tied to the lifecycle.
        // Without this removal the destroyed activity would keep receiving sessions and stay in
        // memory.
        loginViewModel.getLoginSuccess().removeObserver(loginSuccessObserver)
        VideoPlayManager.release()
    }

    /**
     * Builds the full layout of the SDK auth page. Offsets are converted from pixels to dp because
     * the builder takes dp values, and several custom views are added whose taps update this
     * activity's state.
     */
    private fun getDialogPortraitConfig(): JVerifyUIConfig {
        val minShortSide = ScreenUtils.getScreenHeight().coerceAtMost(ScreenUtils.getScreenWidth())
        ScreenUtils.getAppHeight()
        val builder = JVerifyUIConfig.Builder()
        builder.setNavHidden(true)
        // Extra distance, in dp, below the screen midpoint for the "其他手机号登录" link (see
        // otherLoginTopOffset).
        val dialogOffset = 140
        // Turns on the SDK's own privacy dialog. It is shown in the centre, 280 wide, with
        // wrap-content height and a button using the same image as the main login button.
        builder.enablePrivacyCheckDialog(true)
        builder.setprivacyCheckDialogGravity(Gravity.CENTER)
                .setPrivacyCheckDialogWidth(280)
                .setPrivacyCheckDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setPrivacyCheckDialogContentTextGravity(Gravity.CENTER)
                .setPrivacyCheckDialogContentTextSize(15)
                .setPrivacyCheckDialogTitleText("阅读并同意以下条款")
                .setPrivacyCheckDialogTitleTextSize(18)
                .setPrivacyCheckDialogTitleTextColor(ColorUtils.getColor(R.color.black_333))
                .setPrivacyCheckDialogContentTextSize(14)
                .setPrivacyCheckDialogLogBtnText("同意并继续")
                .setPrivacyCheckDialogLogBtnHeight(46)
                .setPrivacyCheckDialogLogBtnWidth(240)
                .setPrivacyCheckDialogLogBtnImgPath("bg_fast_login")

        // The header view repeats the user-count headline from initViews, but colours the count
        // with colorAccent_lib instead of a literal colour.
        val topView = LayoutInflater.from(this).inflate(R.layout.view_login_top, null)
        val topLayoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        topLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        topLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        val tv_title = topView.findViewById<TextView>(com.hzzhuyan.miyuan.R.id.tv_login_title)
        val sdv_login_title = topView.findViewById<SimpleDraweeView>(com.hzzhuyan.miyuan.R.id.sdv_login_title)

        val oper = FormatHelper.formatCount(AppConfigManager.getUserCount())
        val textTop = "有 $oper 位有缘人在这里等你"
        val spannable = SpannableString(textTop)
        val start = textTop.indexOf(oper)
        val end = start + oper.length
        spannable.setSpan(ForegroundColorSpan(ColorUtils.getColor(R.color.colorAccent_lib)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        tv_title.text = spannable

        topView.layoutParams = topLayoutParams
        // Added with false and no callback, so the header is purely decorative on the auth page.
        builder.addCustomView(topView, false, null)
        sdv_login_title.loadConfigImage("config/app/login_title_ani.webp")

        builder.setLogoWidth(138)
        builder.setLogoHeight(108)
        builder.setLogoHidden(true)
        builder.setLogoOffsetY(70)
        //导航栏设置
        builder.setNavTransparent(true)
        builder.setStatusBarDarkMode(false)
        builder.setNavHidden(true)

        //号码栏
        val numberTopOffset = ScreenUtils.getAppHeight() * 0.5f
        val scrNumberTopOffset = px2dp(this, numberTopOffset)
        val scrLoginTopOffset = px2dp(this, numberTopOffset + dp2pxFloat(this, 40 + 30))
        builder.setNumFieldOffsetY(scrNumberTopOffset)
                .setNumberColor(ColorUtils.getColor(R.color.black_333))
                .setNumberSize(28)
                .setNumberTextBold(true)
        //slogan
        builder.setSloganBottomOffsetY(15)
        builder.setSloganTextColor(Color.WHITE)
        //loginBtn
        builder.setNeedStartAnim(true)
        builder.setNeedCloseAnim(false)

        // Leaves 60 dp on each side of the shorter screen edge. For example, 1080 px at density 3
        // gives 1080 − 180 × 2 = 720 px, so the button is about 240 dp wide.
        val logBtnWidth = minShortSide - DensityHelper.dpToPx(30 + 30) * 2
        val scrLogBtnWidth = DensityHelper.pxToDp(logBtnWidth)
        builder.setLogBtnText("一键登录")
        builder.setLogBtnTextColor(ColorUtils.getColor(R.color.white))
        builder.setLogBtnImgPath("bg_fast_login")
        builder.setLogBtnHeight(50)
        builder.setLogBtnWidth(scrLogBtnWidth)
        builder.setLogBtnTextSize(16)
        builder.setLogBtnOffsetY(scrLoginTopOffset)

        //privacy
        val bottomMin = ScreenUtils.getScreenWidth() - dp2px(this, 100)
        // The third PrivacyBean argument is the separator text placed before each name ("、" and
        // "和") in the privacy line.
        builder.setPrivacyNameAndUrlBeanList(listOf(
                PrivacyBean(ColorUtils.getString(R.string.bn_register_rule), UrlConstant.getServiceAgreementUrl(), "、"),
                PrivacyBean(ColorUtils.getString(R.string.bn_register_rule_privacy), UrlConstant.getPrivacyPolicyUrl(), "和")
        ))

        // The SDK checkbox starts unchecked and is hidden below. The custom checkBox view added
        // later stands in for it, with checkPrivacy as the app's own record of the choice.
        builder.setPrivacyState(false)
        builder.setAppPrivacyColor(ColorUtils.getColor(R.color.black_999), ColorUtils.getColor(R.color.colorAccent_lib))
        builder.setPrivacyText(ColorUtils.getString(R.string.bn_register_rule_01_fragment), "")
        builder.setPrivacyTextCenterGravity(true)
        builder.setPrivacyWithBookTitleMark(true)
        builder.setPrivacyTextWidth(px2dp(this, bottomMin))
        builder.setPrivacyOffsetX(32 + 31)
        builder.setPrivacyTextSize(12)
        builder.setPrivacyOffsetY(47)
        builder.setCheckedImgPath("icon_agreement_checked")
        builder.setUncheckedImgPath("icon_agreement_unchecked")
        builder.setPrivacyCheckboxHidden(true)
        builder.setPrivacyCheckboxSize(20)
        // This toast is what the SDK shows when the login button is pressed before the privacy
        // terms are accepted.
        val privacyToast = Toast.makeText(this, "请先阅读并同意用户协议", Toast.LENGTH_SHORT)
        privacyToast.setGravity(Gravity.CENTER, 0, 0)
        builder.enableHintToast(true, privacyToast)

        val toLoginLayoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        // Places the alternate-login link 140 dp below the screen midpoint, measured from the
        // parent's top edge through the top margin.
        val otherLoginTopOffset = numberTopOffset + dp2pxFloat(this, dialogOffset)
        toLoginLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        toLoginLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)
        toLoginLayoutParams.setMargins(0, otherLoginTopOffset.toInt(), 0, 0)
        val toLoginTextView = TextView(this)
        toLoginTextView.layoutParams = toLoginLayoutParams
        toLoginTextView.text = "其他手机号登录"
        toLoginTextView.textColor = ColorUtils.getColor(R.color.black_999)
        toLoginTextView.textSize = 13f
        // Opens the manual phone login on top of the auth page without closing it, and only if an
        // activity can resolve the intent.
        builder.addCustomView(toLoginTextView, false) { context, view ->
            val intent = Intent(this, PhoneLoginActivity::class.java)
            if (IntentUtils.canResolve(intent)) {
                startActivity(intent)
            }
        }

        val imageView = ImageView(this)
        val checkBoxLayoutParams = RelativeLayout.LayoutParams(dp2px(this, 30),
                dp2px(this, 20))
        checkBoxLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE)
        // Pinned 35 dp from the left and 60 dp from the bottom so that it lines up with the
        // privacy text near the bottom.
        checkBoxLayoutParams.setMargins(dp2px(this, 35), 0, 0, dp2px(this, 60))
        imageView.setImageResource(R.drawable.sel_agreement)
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        val padding = decimalDp2px(this, 2.5f)
        imageView.setPadding(padding, padding, padding, padding)
        imageView.layoutParams = checkBoxLayoutParams
        checkBox = imageView
        // Each tap flips the selection, and checkPrivacy copies it. Later dialogs and the token
        // logic in loginAuth read checkPrivacy, not the view.
        builder.addCustomView(checkBox, false) { context, view ->
            checkBox?.let {
                it.isSelected = !it.isSelected
            }
            checkPrivacy = checkBox?.isSelected == true
            logger.info("checkBox=${checkBox?.isSelected}")
            trackSwitchEvent("Privacypolicy", checkPrivacy)
        }

        val backView = ImageView(this)
        val backLayoutParams = RelativeLayout.LayoutParams(DensityHelper.dpToPx(44),
                DensityHelper.dpToPx(44))
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
        backLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        backView.setPadding(dp2px(this, 8), dp2px(this, 8), dp2px(this, 8), dp2px(this, 8))
        backLayoutParams.setMargins(DensityHelper.dpToPx(1), DensityHelper.dpToPx(5), 0, 0)
        backView.layoutParams = backLayoutParams
        backView.setImageResource(R.mipmap.icon_back_black_01)
        // The back view is the only custom view registered with true. In the SDK's addCustomView,
        // that flag closes the auth page on tap, so no callback is needed.
        builder.addCustomView(backView, true, null)

        //协议状态栏设置
        builder.setPrivacyNavColor(Color.WHITE)
        builder.setPrivacyNavTitleTextColor(ColorUtils.getColor(R.color.black_333))
        builder.setPrivacyNavTitleTextSize(18)
        return builder.build()
    }

    private fun dismissLoginDialog() {
        JVerificationInterface.dismissLoginAuthActivity()
    }

    private fun initViewModel() {
        loginViewModel.getWxLoginTrigger().observe(this) {
            if (it == true) {
                trackEvent("OpenLogin", "Wechat")
                WxApiFactory.requestLogin(this)
            }
        }
        loginViewModel.getLoginSuccess().observeForever(loginSuccessObserver)
    }

    /**
     * Opens the SDK auth page and handles its result. Page events keep checkPrivacy in step with
     * the SDK checkbox, and the result callback either sends the token to quickLogin, asks for
     * consent first, ignores a close, or falls back to the phone login screen.
     */
    private fun loginAuth() {
        val loginSettings = LoginSettings()
        loginSettings.isAutoFinish = false //设置登录完成后是否自动关闭授权页
        loginSettings.timeout = 5 * 1000 //设置超时时间，单位毫秒
        loginSettings.setAuthPageEventListener(object : AuthPageEventListener() {
            override fun onEvent(cmd: Int, msg: String?) {
                logger.info("cmd = $cmd,msg = $msg")
                if (mTest) {
                    Toast.makeText(this@LoginPageActivity, "Step 4 设置回调  cmd=$cmd,msg=$msg",
                            Toast.LENGTH_SHORT).show()
                }
                when (cmd) {
                    2 -> { //点击授权页默认样式的登录按钮
                        trackEvent("OpenLogin", "MobileQuick")
                    }
                    // Events 6 and 7 set the agreement flag to checked and unchecked, so a later
                    // token callback sees the state the user left on the page.
                    6 -> {
                        checkPrivacy = true
                        trackSwitchEvent("Privacypolicy", true)
                    }
                    7 -> {
                        checkPrivacy = false
                        trackSwitchEvent("Privacypolicy", false)
                    }
                }
            }
        })
        // The UI config is set before loginAuth so that the page it opens uses this layout.
        JVerificationInterface.setCustomUIWithConfig(getDialogPortraitConfig())
        // Lifecycle states rank DESTROYED below INITIALIZED, so this skips loginAuth only once the
        // activity has been destroyed.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            JVerificationInterface.loginAuth(this, loginSettings) { code, content, operator, jSONObject ->
                this.currentOperator = operator
                // 成功时 content 为登录令牌，不写入日志
                val errorMsg = "operator=$operator,code=$code\ncontent=${if (code == 6000) "***" else content}"
                if (mTest) {
                    Toast.makeText(this, "Step 5 授权页面回调 operator=" + operator + "," + "code=" + code, Toast.LENGTH_SHORT).show()
                }
                logger.info("Login errorMsg = $errorMsg")
                // The callback may arrive off the main thread, and the branches below show dialogs
                // and start activities, so they run on the UI thread.
                runOnUiThread {
                    // A token is used either from this callback (code 6000) or from an earlier
                    // callback whose privacy dialog was declined. That way a later callback with
                    // any other code can still log in once the user agrees; a token is sent once,
                    // and the stored one is then cleared.
                    if (code == 6000 || lastToken.isNotEmpty()) {
                        // Example: a first callback with code 6000 while the box is unchecked
                        // shows the dialog. Declining stores the token in lastToken. A later
                        // callback with any code takes this branch again and offers the stored
                        // token.
                        val loginToken = if (code == 6000) {
                            content
                        } else {
                            lastToken
                        }
                        if (checkPrivacy) {
                            lastToken = ""
                            loginViewModel.quickLogin(loginToken)
                        } else {
                            // If no top activity exists, the dialog returns early and neither
                            // branch runs. The same happens when it is dismissed with back. Either
                            // way lastToken keeps its previous value.
                            showCheckDialogQuick {
                                if (it) {
                                    checkPrivacy = true
                                    // Mirrors the acceptance onto the custom checkbox on the auth
                                    // page so that it shows as ticked.
                                    checkBox?.let {
                                        checkBox?.isSelected = checkPrivacy
                                    }
                                    lastToken = ""
                                    loginViewModel.quickLogin(loginToken)
                                } else if (code == 6000) {
                                    lastToken = content
                                }
                            }
                        }
                    } else if (code == 6002) {
                        // 用户点击关闭按钮
                    } else {
                        // For any other code with no stored token, the auth page and pre-login
                        // state are cleared and the user is sent to the manual phone login.
                        JVerificationInterface.dismissLoginAuthActivity()
                        QuickLoginManager.reset()

                        val intent = Intent(this, PhoneLoginActivity::class.java)
                        if (IntentUtils.canResolve(intent)) {
                            startActivity(intent)
                        }
                    }
                }
            }
        }
    }

    private fun loginSuccess(it: Session) {
        // An empty session token is treated as a failed login, and the account is logged out.
        if (it.token.isNotEmpty()) {
            // A complete profile goes to the main screen through the ARouter path. Otherwise the
            // user fills in the profile, and this activity finishes so that back does not return
            // to login.
            if (AccountSession.isProfileComplete()) {
                ARouter.getInstance().build("/app/activity/MAIN_ACTIVITY").navigation()
            } else {
                // needInviteCode must equal "True" exactly. For example, "true" or "TRUE" passes
                // false.
                FillInformationActivity.start(this, it.needInviteCode == "True", it.inviteCode, it.confirmSex)
                finish()
            }
        } else {
            LogoutManager.getInstance().logout()
        }
        // The keyboard is hidden on every outcome, including the logout branch.
        ScreenUtils.hideSoftKeyboard(this)
    }

    /**
     * Shows the terms dialog for the WeChat and phone buttons. The positive button runs the given
     * action before tracking the event, and the negative button only tracks, so the action runs
     * only on agreement.
     */
    private fun showCheckDialog(function: () -> Unit) {
        val rule = "《服务协议》" + '和' + "《隐私政策》"
        val builder = SpannableStringBuilder(rule)

        // Each setLinkSpan call receives the full rule text and one bracketed title. Both titles
        // appear exactly once in rule.
        TouchActionHelper.setLinkSpan(builder,
                rule,
                "《服务协议》",
                UrlConstant.getServiceAgreementUrl(),
                this)
        TouchActionHelper.setLinkSpan(builder,
                rule,
                "《隐私政策》",
                UrlConstant.getPrivacyPolicyUrl(),
                this)
        CommonDialogFragment.newInstance(title = "阅读并同意以下条款",
                content = builder,
                positiveText = "同意并继续",
                negativeText = "不同意",
                dialogButtons = CommonDialogFragment.DialogButtons(negative = {
                    trackSwitchEvent("MobilePopupProtocol", false)
                }, positive = {
                    function()
                    trackSwitchEvent("MobilePopupProtocol", true)
                })).showDialog(this, "CommonDialogFragment")
    }

    /**
     * Shows consent for one-tap login on the top activity rather than this one, because the SDK
     * auth page can cover this screen. The callback gets true for agree and false for disagree.
     */
    private fun showCheckDialogQuick(function: (Boolean) -> Unit) {
        val activity = CommonInit.getInstance().getTopActivity() ?: return
        // 统一认证隐私协议
        val (name, url) = when (currentOperator) {
            "CM" -> "《中国移动认证服务条款》" to "https://wap.cmpassport.com/resources/html/contract.html"
            "CU" -> "《中国联通认证服务协议》" to "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true"
            "CT" -> "《中国电信天翼账号服务条款》" to "https://e.189.cn/sdk/agreement/detail.do"
            else -> "" to ""
        }
        // Example: with no operator term the text is "《服务协议》和《隐私政策》". With one, the term comes
        // first, followed by "、".
        val rule = if (name.isEmpty()) {
            "《服务协议》" + '和' + "《隐私政策》"
        } else {
            name + "、《服务协议》和《隐私政策》"
        }
        val builder = SpannableStringBuilder(rule)
        // The operator link is added only when a term name exists. The two app links are always
        // added.
        if (name.isNotEmpty()) {
            TouchActionHelper.setLinkSpan(builder,
                    rule,
                    name,
                    url,
                    activity)
        }
        TouchActionHelper.setLinkSpan(builder,
                rule,
                "《服务协议》",
                UrlConstant.getServiceAgreementUrl(),
                activity)
        TouchActionHelper.setLinkSpan(builder,
                rule,
                "《隐私政策》",
                UrlConstant.getPrivacyPolicyUrl(),
                activity)

        // cancelable is true but cancelOnTouchOutside is false. Back can close the dialog without
        // calling function, while an outside tap cannot.
        CommonDialog(activity).show(builder,
                CommonDialog.ButtonConfig(left = {
                    function(false)
                    trackSwitchEvent("MobileQuickPopupProtocol", false)
                }, right = {
                    function(true)
                    trackSwitchEvent("MobileQuickPopupProtocol", true)
                }),
                rightText = "同意并继续",
                leftText = "不同意",
                title = "阅读并同意以下条款",
                cancelable = true,
                cancelOnTouchOutside = false)
    }

    /**
     * One-tap login is offered only when the SDK reports verification is available and the
     * pre-login code is 7000. In every other case the screen goes straight to the manual phone
     * login.
     */
    private fun startPager() {
        val enable = JVerificationInterface.checkVerifyEnable(this)
        logger.info("enableFast=$enable code=${QuickLoginManager.getPreLoginCode()} ")
        if (enable && QuickLoginManager.getPreLoginCode() == 7000) {
            loginAuth()
        } else {
            val intent = Intent(this, PhoneLoginActivity::class.java)
            if (IntentUtils.canResolve(intent)) {
                startActivity(intent)
            }
        }
    }

    /**
     * 处理微信返回码
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveWeiXinCode(event: WeiXinCodeEvent) {
        // EventBus delivers this on the main thread, and the code is passed unchanged to wxLogin.
        val code = event.code
        logger.info("welcome 收到微信登录code")
        loginViewModel.wxLogin(code)
    }
}
