package com.jalvitra.shimi.core.ui.message.fragment

import android.view.Gravity
import android.widget.TextView
import androidx.core.os.bundleOf
import com.jalvitra.shimi.comn.base.BaseDialogFragment
import com.jalvitra.shimi.comn.utils.ToastUtils
import com.jalvitra.shimi.core.R

/**
 * 创建语音房 for family "groupId" ("type" create). The room runs on the live-audio service, which
 * this build does not have: creating one says so.
 */
class CreateVoiceRoomFragment : BaseDialogFragment() {
    override fun getLayoutId() = R.layout.dialog_create_voice_room

    override fun configDialog() = setupWindow(Gravity.CENTER)

    override fun initViews() {
        requireView().findViewById<TextView>(R.id.tv_create).setOnClickListener {
            ToastUtils.show(getString(R.string.voice_room_unavailable))
            dismiss()
        }
    }

    companion object {
        fun newInstance(type: String, groupId: Long) = CreateVoiceRoomFragment().apply { arguments = bundleOf("type" to type, "groupId" to groupId) }
    }
}
