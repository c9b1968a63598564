package com.jalvitra.shimi.comn.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.jalvitra.shimi.comn.init.CommonInit

/** Colours, strings and the clipboard, from the app's context. */
object ColorUtils {

    fun getColor(@ColorRes resId: Int): Int = ContextCompat.getColor(CommonInit.instance.getContext(), resId)

    fun getString(@StringRes resId: Int): String = CommonInit.instance.getContext().getString(resId)

    /** The colour of a "#RRGGBB" or "#AARRGGBB" text; the colour of [defaultRes] when it is not one. */
    fun parseColor(color: String?, @ColorRes defaultRes: Int = android.R.color.black): Int =
        try {
            Color.parseColor(color)
        } catch (e: RuntimeException) {
            getColor(defaultRes)
        }

    fun isSelf(userId: Long): Boolean = userId == AccountSession.getUserId()

    /** Copies [text] to the clipboard and toasts [tips] (none when empty). */
    fun copyText(context: Context, text: String?, tips: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text ?: ""))
        ToastUtils.show(tips)
    }

    fun copyToClipboard(context: Context, text: String?, tips: String) = copyText(context, text, tips)

    private val aiUserIds = HashSet<Long>()

    /** Whether the user is an AI character, as their home page said when it last loaded. */
    fun isAiUser(userId: Long): Boolean = userId in aiUserIds

    fun setAiUser(userId: Long, ai: Boolean) {
        if (ai) aiUserIds.add(userId) else aiUserIds.remove(userId)
    }

    /** The text of a marriage status; empty when unknown, a status the app has no text for as it is. */
    fun marriageStatusText(status: String): String = when (status) {
        "Unmarried" -> "未婚"
        "Divorced" -> "离异"
        "Widowed" -> "丧偶"
        else -> status
    }
}
