/*
 * Handles the action picked in the copy dialog: "copy" logs an event and puts the referenced text
 * on the clipboard, while "recall" and any other action do nothing.
 */
package com.jalvitra.shimi.core.ui.message.activity

import com.jalvitra.shimi.comn.ext.EventTracker
import com.jalvitra.shimi.comn.utils.ColorUtils
import com.jalvitra.shimi.core.ui.message.fragment.CopyDialogFragment
import kotlin.jvm.internal.Ref

/**
 * The ref is read only when an action fires, so the text it holds at that moment is copied.
 */
internal class CopyActionListener(private val fragment: CopyDialogFragment,  private val ref: Ref.ObjectRef<String>) :
    CopyDialogFragment.OnActionListener {
    override fun onActionSelected(action: String) {
        when (action) {
            "copy" -> {
                EventTracker.onEvent("CopyChat")
                ColorUtils.copyToClipboard(fragment.requireActivity(),ref.element,"")
            }
            "recall" -> {
            }
        }
    }
}
