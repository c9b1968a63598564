package com.jalvitra.shimi.comn.ui.fragment

import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.jalvitra.shimi.comn.R
import com.jalvitra.shimi.comn.base.BaseDialogFragment
import com.jalvitra.shimi.comn.ext.gone
import com.jalvitra.shimi.comn.helper.CallHelper
import com.jalvitra.shimi.comn.viewmodel.FemaleCallViewModel

/**
 * The calls offered to the user with targetId: video, voice or both ("All"); a choice starts it.
 * Made with the user's fees, it shows each call's fee beside it.
 */
open class CallPriceFragment : BaseDialogFragment() {
    private var fees: FemaleCallViewModel? = null

    override fun getLayoutId() = R.layout.dialog_call_price

    override fun configDialog() {
        setWindowParams(Gravity.BOTTOM)
    }

    override fun initViews() {
        val callType = requireArguments().getString("callType")
        listOf(R.id.tv_video_call to "Video", R.id.tv_voice_call to "Voice").forEach { (id, type) ->
            requireView().findViewById<TextView>(id).apply {
                if (callType != "All" && callType != type) gone()
                val name = text
                fees?.run { if (type == "Video") videoFee() else voiceFee() }?.observe(viewLifecycleOwner) { fee ->
                    text = getString(R.string.call_price_fee, name, fee)
                }
                setOnClickListener {
                    CallHelper.startCall(requireActivity(), type == "Video") {}
                    dismiss()
                }
            }
        }
        requireView().findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
    }

    companion object {
        fun newInstance(callType: String, targetId: Long, source: String) =
            CallPriceFragment().apply { arguments = bundleOf("callType" to callType, "targetId" to targetId, "source" to source) }

        fun newInstance(callType: String, fees: FemaleCallViewModel, source: String) =
            CallPriceFragment().apply { arguments = bundleOf("callType" to callType, "source" to source); this.fees = fees }
    }
}

/** The calls as a female user is offered them. */
class CallPriceAIFragment : CallPriceFragment() {
    companion object {
        fun newInstance(callType: String, targetId: Long) =
            CallPriceAIFragment().apply { arguments = bundleOf("callType" to callType, "targetId" to targetId) }
    }
}
