/*
 * Builds a plain AlertDialog titled with the nickname from its arguments. newInstance packs the
 * user id, nickname and head picture into those arguments, and only the nickname is read.
 */
package com.jalvitra.shimi.core.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.jalvitra.shimi.comn.bean.beans.OpenGuardResult
import org.greenrobot.eventbus.Subscribe

/** The guards of a user (守护榜), opened from their home page. */
class GuardListFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment was created without arguments. A missing NickName shows as "null"
        // in the title.
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle("${args.getString("NickName")}的守护")
            .setMessage("守护TA，让TA看到你的心意")
            .create()
    }

    @Subscribe
    fun receiveOpenGuard(event: OpenGuardResult) {
    }

    companion object {
        fun newInstance(userId: Long, nickname: String, headPic: String) = GuardListFragment().apply {
            arguments = bundleOf("UserId" to userId, "NickName" to nickname, "HeadPic" to headPic)
        }
    }
}
