/*
 * Shows a centered dialog that offers to stay or leave. Its title carries the recommended count
 * from AppConfigManager, colored in the accent color. The base class drives setup through
 * configDialog, getLayoutId and initViews, and initViews must run after the view exists because it
 * calls requireView. Leaving finishes the host activity and opens the login route through ARouter.
 */
package com.jalvitra.shimi.ui.login

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.base.BaseDialogFragment
import com.jalvitra.shimi.comn.manager.AppConfigManager
import com.jalvitra.shimi.comn.ext.setOnPreventDoubleClickListener
import com.jalvitra.shimi.comn.utils.ColorUtils

class CompleteCancelConfirmFragment: BaseDialogFragment() {

    override fun configDialog() {
        setWindowParams(Gravity.CENTER, 35, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initViews() {
        val recommend = AppConfigManager.getRecommendCount().toString()
        val spannedTitle = "已为您推荐了${recommend}位异性朋友\n完成注册后可见"
        val ss = SpannableString(spannedTitle)
        // The span covers the first place the count text appears in the title. For a count of 8,
        // the six-character prefix puts it at index 6, so the colored range runs from 6 to 7.
        ss.setSpan(
            ForegroundColorSpan(ColorUtils.getColor(R.color.colorAccent_lib)),
            spannedTitle.indexOf(recommend), spannedTitle.indexOf(recommend) + recommend.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        requireView().findViewById<TextView>(R.id.tv_login_title).text = ss

        val tv_continue = requireView().findViewById<TextView>(R.id.tv_continue)
        // Continuing only closes the dialog and leaves the host activity as it was.
        tv_continue.setOnPreventDoubleClickListener {
            dismiss()
        }

        val tv_abandon = requireView().findViewById<TextView>(R.id.tv_abandon)
        tv_abandon.setOnPreventDoubleClickListener {
            dismiss()
            requireActivity().finish()
            ARouter.getInstance().build("/app/activity/LoginActivity").navigation()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_fill_information_cancel_confirm_sm
    }
}
