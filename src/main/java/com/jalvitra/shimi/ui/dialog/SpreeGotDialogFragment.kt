/*
 * Shows a routed dialog in one of two modes, chosen by the "WithDrawUrl" argument. A non-empty URL
 * gives the withdrawal reminder style: it swaps the button text, title image and background, hides
 * `tv_fast`, and shows the "CONTENT" text. The button then opens that URL in `WebActivity` before
 * closing. Otherwise the dialog shows the `NUMBER` argument followed by 元, and the button only
 * closes it.
 */
package com.jalvitra.shimi.ui.dialog

import android.view.Gravity
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.base.BaseDialogFragment
import com.jalvitra.shimi.comn.constant.IntentParamKey
import com.jalvitra.shimi.comn.ext.clickWithTrigger
import com.jalvitra.shimi.comn.ext.hide
import com.jalvitra.shimi.comn.ui.web.WebActivity

@Route(path = "/app/fragment/SpreeGotDialogFragment")
class SpreeGotDialogFragment : BaseDialogFragment() {

    override fun configDialog() {
        setGravityAndMargin(Gravity.CENTER, 30)
    }

    override fun initViews() {
        // A missing URL becomes empty, which selects the award mode.
        val withDrawUrl = arguments?.getString("WithDrawUrl") ?: ""
        if (withDrawUrl.isNotEmpty()) {
            //弹红包样式.提现提醒消息
            requireView().findViewById<TextView>(R.id.tv_got).text = "立即提现"
            requireView().findViewById<TextView>(R.id.tv_fast).hide()
            requireView().findViewById<AppCompatImageView>(R.id.iv_title)
                .setImageResource(R.mipmap.icon_withdraw_red_message)
            val content = arguments?.getString("CONTENT") ?: ""
            requireView().findViewById<TextView>(R.id.tv_cash).text = content
            requireView().findViewById<ConstraintLayout>(R.id.con_root)
                .setBackgroundResource(R.drawable.bg_withdraw_red_message)
        } else {
            // If `NUMBER` is missing, `initViews` returns here, before the click handler below is
            // attached, so `tv_got` does nothing when tapped.
            val number = arguments?.getString(IntentParamKey.NUMBER.name) ?: return
            requireView().findViewById<TextView>(R.id.tv_cash).text = "${number}元"
        }

        requireView().findViewById<TextView>(R.id.tv_got).clickWithTrigger {
            // The page opens only in withdrawal mode, and both modes close the dialog afterwards.
            if (withDrawUrl.isNotEmpty()) {
                WebActivity.start(requireActivity(), withDrawUrl)
            }
            dismiss()
        }
    }

    override fun getLayoutId(): Int = R.layout.dialog_new_spree_got

    override fun order(): Int = 9999

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
