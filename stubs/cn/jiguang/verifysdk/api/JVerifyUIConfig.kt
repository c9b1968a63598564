// Stand-in for JiGuang JVerification's auth page settings (see JVerificationInterface.kt). The
// stand-in's page shows the custom views and the login button text; the other looks are taken
// and not drawn.
package cn.jiguang.verifysdk.api

import android.view.View
import android.widget.Toast

class JVerifyUIConfig private constructor(val logBtnText: String, val customViews: List<Triple<View, Boolean, JVerifyUIClickCallback?>>) {

    class Builder {
        private var logBtnText = "一键登录"
        private val customViews = ArrayList<Triple<View, Boolean, JVerifyUIClickCallback?>>()

        fun build() = JVerifyUIConfig(logBtnText, customViews)

        fun addCustomView(view: View?, finishFlag: Boolean, callback: JVerifyUIClickCallback?) = apply {
            if (view != null) customViews += Triple(view, finishFlag, callback)
        }
        fun setLogBtnText(text: String) = apply { logBtnText = text }

        /**
         * In this stub these setters ignore their arguments and return the builder unchanged, so
         * the page's logo, number, button looks, privacy text and dialogs are never drawn; in
         * JVerification the builder keeps each of these settings for the auth page it builds.
         */
        fun enableHintToast(enable: Boolean, toast: Toast?) = this
        fun enablePrivacyCheckDialog(enable: Boolean) = this
        fun setAppPrivacyColor(baseColor: Int, protocolColor: Int) = this
        fun setCheckedImgPath(path: String) = this
        fun setLogBtnHeight(height: Int) = this
        fun setLogBtnImgPath(path: String) = this
        fun setLogBtnOffsetY(offset: Int) = this
        fun setLogBtnTextColor(color: Int) = this
        fun setLogBtnTextSize(size: Int) = this
        fun setLogBtnWidth(width: Int) = this
        fun setLogoHeight(height: Int) = this
        fun setLogoHidden(hidden: Boolean) = this
        fun setLogoOffsetY(offset: Int) = this
        fun setLogoWidth(width: Int) = this
        fun setNavHidden(hidden: Boolean) = this
        fun setNavTransparent(transparent: Boolean) = this
        fun setNeedCloseAnim(need: Boolean) = this
        fun setNeedStartAnim(need: Boolean) = this
        fun setNumFieldOffsetY(offset: Int) = this
        fun setNumberColor(color: Int) = this
        fun setNumberSize(size: Int) = this
        fun setNumberTextBold(bold: Boolean) = this
        fun setPrivacyCheckDialogContentTextGravity(gravity: Int) = this
        fun setPrivacyCheckDialogContentTextSize(size: Int) = this
        fun setPrivacyCheckDialogHeight(height: Int) = this
        fun setPrivacyCheckDialogLogBtnHeight(height: Int) = this
        fun setPrivacyCheckDialogLogBtnImgPath(path: String) = this
        fun setPrivacyCheckDialogLogBtnText(text: String) = this
        fun setPrivacyCheckDialogLogBtnWidth(width: Int) = this
        fun setPrivacyCheckDialogTitleText(text: String) = this
        fun setPrivacyCheckDialogTitleTextColor(color: Int) = this
        fun setPrivacyCheckDialogTitleTextSize(size: Int) = this
        fun setPrivacyCheckDialogWidth(width: Int) = this
        fun setprivacyCheckDialogGravity(gravity: Int) = this
        fun setPrivacyCheckboxHidden(hidden: Boolean) = this
        fun setPrivacyCheckboxSize(size: Int) = this
        fun setPrivacyNameAndUrlBeanList(list: List<PrivacyBean>) = this
        fun setPrivacyNavColor(color: Int) = this
        fun setPrivacyNavTitleTextColor(color: Int) = this
        fun setPrivacyNavTitleTextSize(size: Int) = this
        fun setPrivacyOffsetX(offset: Int) = this
        fun setPrivacyOffsetY(offset: Int) = this
        fun setPrivacyState(checked: Boolean) = this
        fun setPrivacyText(before: String, after: String) = this
        fun setPrivacyTextCenterGravity(center: Boolean) = this
        fun setPrivacyTextSize(size: Int) = this
        fun setPrivacyTextWidth(width: Int) = this
        fun setPrivacyWithBookTitleMark(mark: Boolean) = this
        fun setSloganBottomOffsetY(offset: Int) = this
        fun setSloganTextColor(color: Int) = this
        fun setStatusBarDarkMode(dark: Boolean) = this
        fun setUncheckedImgPath(path: String) = this
    }
}
