/*
 * The dialog appears when a playlet ends, on the common dialog layout. It names the next playlet
 * taken from its arguments and passes the user's choice to the listener the host set.
 */
package com.jalvitra.shimi.ui.theater.dialog

import android.view.Gravity
import android.widget.TextView
import androidx.core.os.bundleOf
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.base.BaseDialogFragment
import com.jalvitra.shimi.comn.bean.beans.Playlet
import com.jalvitra.shimi.comn.ext.onSingleClick

/**
 * The host's answer to the two buttons. Each callback runs after the dialog has been dismissed.
 */
interface OnVideoEndListener {
    fun onPlayNext()
    fun onQuit()
}

/** The playlet is watched to its end: offers the next one ([newInstance]'s playlet) or leaving. */
class VideoEndDialog : BaseDialogFragment() {
    companion object {
        fun newInstance(next: Playlet) = VideoEndDialog().apply { arguments = bundleOf("Playlet" to next) }
    }

    /**
     * The listener is not part of the arguments. After the dialog is recreated it stays null until
     * set again, and until then the buttons only dismiss.
     */
    private var listener: OnVideoEndListener? = null

    fun setOnVideoEndListener(listener: OnVideoEndListener) {
        this.listener = listener
    }

    override fun getLayoutId() = R.layout.dialog_common

    override fun configDialog() = setWindowParams(Gravity.CENTER, 40)

    override fun initViews() {
        // newInstance always puts the playlet under "Playlet", so the !! holds for every dialog
        // made through it.
        val next = requireArguments().getParcelable<Playlet>("Playlet")!!
        val root = requireView()
        root.findViewById<TextView>(R.id.tv_common_title).text = "本剧已看完"
        root.findViewById<TextView>(R.id.tv_common_content).text = "下一部：${next.videoName}"
        root.findViewById<TextView>(R.id.tv_common_positive).apply {
            text = "看下一部"
            onSingleClick {
                dismiss()
                listener?.onPlayNext()
            }
        }
        root.findViewById<TextView>(R.id.tv_common_negative).apply {
            text = "退出"
            onSingleClick {
                dismiss()
                listener?.onQuit()
            }
        }
    }
}
