package com.jalvitra.shimi.comn.ui.dialog

import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.comn.R
import com.jalvitra.shimi.comn.base.BaseDialogFragment
import com.jalvitra.shimi.comn.bean.beans.AwardDetail
import com.jalvitra.shimi.comn.constant.IntentParamKey
import com.jalvitra.shimi.comn.ext.click
import com.jalvitra.shimi.comn.ext.makeGone
import com.jalvitra.shimi.comn.helper.TouchActionHelper

/**
 * The award just received: its picture, name and count. The button (taskPosition) runs the
 * award's touch action; the label (mLabelContent) only closes.
 */
class CommonAwardDialog : BaseDialogFragment() {

    companion object {
        fun newInstance(award: AwardDetail) = CommonAwardDialog().apply {
            arguments = Bundle().apply { putParcelable(IntentParamKey.BEAN.name, award) }
        }
    }

    override fun getLayoutId() = R.layout.dialog_common_award

    override fun configDialog() = setDialogLayout(Gravity.CENTER, 280)

    override fun initViews() {
        val award = arguments?.getParcelable<AwardDetail>(IntentParamKey.BEAN.name) ?: return
        val root = requireView()
        root.findViewById<SimpleDraweeView>(R.id.sdv_award).setImageURI(award.pic)
        root.findViewById<TextView>(R.id.tv_award_name).text = "${award.awardName} x${award.count}"
        val button = root.findViewById<TextView>(R.id.tv_award_action)
        if (award.taskPosition.isEmpty()) button.makeGone() else button.text = award.taskPosition
        button.click {
            TouchActionHelper.handleTouch(award.touchType, award.touchValue, activity)
            dismiss()
        }
        root.findViewById<TextView>(R.id.tv_award_label).apply {
            text = award.mLabelContent.ifEmpty { "知道了" }
            click { dismiss() }
        }
    }
}
