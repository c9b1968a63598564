// Stand-in for PictureSelector's widget.bigimageview.utils.ThreadedCallbacks, which no served
// PictureSelector version has: a proxy of a callback interface that runs each call on the main thread.
package com.luck.picture.lib.widget.bigimageview.utils

import android.os.Handler
import android.os.Looper
import java.lang.reflect.Proxy

object ThreadedCallbacks {
    private val main = Handler(Looper.getMainLooper())

    /** [callbacks] behind [type]: a call made off the main thread is posted to it (the methods return nothing). */
    @JvmStatic
    fun <T> create(type: Class<T>, callbacks: T): T = type.cast(
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
            val call = { method.invoke(callbacks, *(args ?: emptyArray())) }
            if (Looper.myLooper() == Looper.getMainLooper()) call() else main.post { call() }
            null
        }
    )
}
