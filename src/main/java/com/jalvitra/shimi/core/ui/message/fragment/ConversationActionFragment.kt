/*
 * Shows a three-item dialog for one conversation and only reports the choice: it stores the target
 * id in the activity-scoped ConversationActionViewModel, then sets one of its three LiveData
 * values for the host to act on. The item order maps to which values 0, 1 and 2.
 */
package com.jalvitra.shimi.core.ui.message.fragment

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.jalvitra.shimi.core.ui.message.viewmodel.ConversationActionViewModel

/** The long-press menu of a conversation: pin or unpin, delete, delete expired red packets. */
class ConversationActionFragment : DialogFragment() {
    /**
     * activityViewModels shares one instance with the activity, so the host reads the same
     * targetId and results.
     */
    private val viewModel: ConversationActionViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val targetId = requireArguments().getString("TargetId", "")
        // Top defaults to false when the argument is absent.
        val top = requireArguments().getBoolean("Top")
        return AlertDialog.Builder(requireContext())
            .setItems(arrayOf(if (top) "置顶聊天" else "取消置顶", "删除聊天", "删除失效红包消息")) { _, which ->
                viewModel.targetId = targetId
                // targetId is set before any result, so an observer reading currentTargetId sees
                // this conversation.
                when (which) {
                    // Passes top through unchanged as the pin state, as newInstance documents.
                    0 -> viewModel.topResult().value = top
                    1 -> viewModel.deleteResult().value = true
                    else -> viewModel.clearExpiredResult().value = true
                }
            }.create()
    }

    companion object {
        /** [top]: the pin state that the pin item sets. */
        fun newInstance(targetId: String, top: Boolean) = ConversationActionFragment().apply {
            arguments = bundleOf("TargetId" to targetId, "Top" to top)
        }
    }
}
