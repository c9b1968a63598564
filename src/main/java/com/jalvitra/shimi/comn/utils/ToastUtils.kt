package com.jalvitra.shimi.comn.utils

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.annotation.StringRes
import com.jalvitra.shimi.comn.init.CommonInit

object ToastUtils {

    private val mainHandler = Handler(Looper.getMainLooper())

    /** Shows a short toast; an empty text shows nothing. Safe to call from any thread. */
    fun show(msg: CharSequence?) {
        if (msg.isNullOrEmpty()) return
        mainHandler.post { Toast.makeText(CommonInit.instance.getContext(), msg, Toast.LENGTH_SHORT).show() }
    }

    fun showText(msg: CharSequence?) = show(msg)

    fun showToast(msg: CharSequence?) = show(msg)

    fun showRes(@StringRes resId: Int) = show(CommonInit.instance.getContext().getString(resId))
}
