/*
 * Shows a centered dialog whose title highlights the formatted recommended count, with a header
 * image loaded from a config path. It shares FillInformationViewModel with its host activity.
 * Continuing writes true to continueFill so observers there can react, while abandoning finishes
 * the activity and opens the login route. The base class calls configDialog, getLayoutId and
 * initViews, and initViews needs the view to exist.
 */
package com.jalvitra.shimi.ui.login

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.base.BaseDialogFragment
import com.jalvitra.shimi.comn.helper.FormatHelper
import com.jalvitra.shimi.comn.manager.AppConfigManager
import com.jalvitra.shimi.comn.ext.loadImage
import com.jalvitra.shimi.comn.ext.setBoldStroke
import com.jalvitra.shimi.comn.ext.setOnPreventDoubleClickListener
import com.jalvitra.shimi.comn.utils.ColorUtils
import com.jalvitra.shimi.viewmodel.FillInformationViewModel

class FillInformationCancelConfirmMaleFragment: BaseDialogFragment() {

    /**
     * Scoped to the host activity, so the activity and its other fragments see this same instance;
     * it is resolved lazily on first use.
     */
    private val mViewModel: FillInformationViewModel by activityViewModels()

    override fun configDialog() {
        setWindowParams(Gravity.CENTER, 46, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initViews() {
        requireView().findViewById<TextView>(R.id.tv_title).setBoldStroke()
        requireView().findViewById<TextView>(R.id.tv_continue).setBoldStroke()

        val recommend = FormatHelper.formatCount(AppConfigManager.getRecommendCount())
        // The five-character prefix places the count at index 5, so a formatted count of length n
        // is colored from 5 up to 5 plus n.
        val spannedTitle = "已为你推荐${recommend}位同城异性朋友"
        val ss = SpannableString(spannedTitle)
        ss.setSpan(
            ForegroundColorSpan(ColorUtils.getColor(R.color.colorAccent_lib)),
            spannedTitle.indexOf(recommend), spannedTitle.indexOf(recommend) + recommend.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        requireView().findViewById<TextView>(R.id.tv_login_title).text = ss

        requireView().findViewById<SimpleDraweeView>(R.id.sdv_login_title).loadImage("config/app/login_title_ani.webp")

        val tv_continue = requireView().findViewById<TextView>(R.id.tv_continue)
        tv_continue.setOnPreventDoubleClickListener {
            // Written before dismiss while the fragment is still attached, since the
            // activity-scoped view model is looked up through the activity.
            mViewModel.continueFill.value = true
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
        return R.layout.fragment_fill_information_cancel_male_confirm
    }

}
