package com.jalvitra.shimi.comn.helper

import android.app.Activity
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvitra.shimi.comn.basic.ResponseError
import com.jalvitra.shimi.comn.bean.beans.Playlet
import com.jalvitra.shimi.comn.constant.FeedTypes
import com.jalvitra.shimi.comn.constant.IntentParamKey
import com.jalvitra.shimi.comn.constant.PageRoutes
import com.jalvitra.shimi.comn.constant.RouterPaths
import com.jalvitra.shimi.comn.init.CommonInit
import com.jalvitra.shimi.comn.ui.web.WebActivity
import com.jalvitra.shimi.comn.utils.AccountSession
import com.jalvitra.shimi.comn.utils.CacheHelper
import com.jalvitra.shimi.core.ui.message.activity.PrivateConversationActivity
import com.jalvitra.shimi.comn.utils.ToastUtils
import java.util.UUID

/** 设备与版本信息 */
object TouchActionHelper {
    val instance: TouchActionHelper
        get() = this

    /** A key made once per install and kept as "UUID". */
    fun deviceKey(): String = CacheHelper.getString("UUID", "").ifEmpty {
        UUID.randomUUID().toString().also { CacheHelper.put("UUID", it) }
    }

    /** The query that the app's web pages are opened with: the app's version and this install's key. */
    fun getUrlSuffix() = "?version=${appVersion()}&deviceKey=${deviceKey()}"

    /** The app's version name, read once: it doesn't change while the app runs. */
    private val versionName by lazy {
        val context = CommonInit.instance.getContext()
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
    }

    fun appVersion(): String = versionName

    /** Makes [text], where it stands in [rule], a link that opens [url] in the web page. */
    fun setLinkSpan(builder: SpannableStringBuilder, rule: String, text: String, url: String, activity: Activity) {
        val start = rule.indexOf(text)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = WebActivity.start(activity, url)
        }, start, start + text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    /**
     * Opens what a touch action from the server names: a [PageRoutes] type, with the user id of a
     * home page, the address of a link or the id of a playlet as its value. Main-screen types open
     * that tab. A type that names nothing in this app does nothing.
     */
    fun handleTouch(touchType: String?, touchValue: String? = null, activity: Activity? = null) {
        val router = ARouter.getInstance()
        val postcard = when (touchType) {
            PageRoutes.MAIN_PAGE, PageRoutes.RECOMMEND, PageRoutes.NEARBY, PageRoutes.POST_PAGE, PageRoutes.MESSAGE, PageRoutes.USER_CENTER ->
                router.build(RouterPaths.MAIN_ACTIVITY_PATH).withString(IntentParamKey.TAB_TYPE.name, touchType)
                    .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            PageRoutes.LOGIN_PAGE -> router.build(RouterPaths.LOGIN_ACTIVITY)
                .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            PageRoutes.RECHARGE -> router.build(RouterPaths.RECHARGE_CENTER_ACTIVITY)
            PageRoutes.PUB_POST_PAGE -> router.build(RouterPaths.PUBLISH_STATE_ACTIVITY)
            PageRoutes.VIP_CENTER, PageRoutes.OPEN_VIP -> router.build(RouterPaths.VIP_CENTER_ACTIVITY)
            PageRoutes.MINE_HOME_PAGE -> router.build(RouterPaths.HOME_PAGE_ACTIVITY).withLong("UserId", AccountSession.getUserId())
            PageRoutes.EDIT_MINE_HOME_PAGE -> router.build(RouterPaths.EDIT_INFO_ACTIVITY)
            PageRoutes.OTHER_HOME_PAGE ->
                router.build(RouterPaths.HOME_PAGE_ACTIVITY).withLong("UserId", touchValue?.toLongOrNull() ?: return)
            PageRoutes.REPORT -> router.build(RouterPaths.REPORT_ACTIVITY).withLong("TargetUserId", touchValue?.toLongOrNull() ?: return)
            PageRoutes.AUTH_CENTER, PageRoutes.REAL_NAME -> router.build(RouterPaths.REAL_CENTER_ACTIVITY)
            PageRoutes.INTIMATE_FRIEND, PageRoutes.AI_ROBOT_LIST -> router.build(RouterPaths.CONTACTS_ACTIVITY)
                .withString(IntentParamKey.TAB_TYPE.name, if (touchType == PageRoutes.AI_ROBOT_LIST) FeedTypes.AI else FeedTypes.CONTACTS)
            PageRoutes.URL -> router.build(RouterPaths.WEB_ACTIVITY_SM).withString("web_url", touchValue)
            PageRoutes.FAMILY_TAB -> router.build(RouterPaths.FAMILY_PAGER_ACTIVITY)
            PageRoutes.VIDEO -> router.build(RouterPaths.ALI_PLAY_ACTIVITY).withParcelable("Playlet", Playlet(videoId = touchValue ?: return))
            PageRoutes.PRIVATE_CHAT -> {
                val host = activity ?: CommonInit.instance.getTopActivity() ?: return
                PrivateConversationActivity.start(host, touchValue?.toLongOrNull() ?: return, "", "")
                return
            }
            PageRoutes.SIGN_POPUP -> {
                val host = (activity ?: CommonInit.instance.getTopActivity()) as? FragmentActivity ?: return
                (router.build(RouterPaths.SIGN_IN_DIALOG).navigation() as? DialogFragment)?.show(host.supportFragmentManager, touchType)
                return
            }
            else -> return
        }
        postcard.navigation(activity ?: CommonInit.instance.getTopActivity())
    }

    /** Tells the user of a failed request. */
    fun handleError(error: ResponseError) = ToastUtils.show(error.busiMessage)
}
