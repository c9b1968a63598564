package com.jalvitra.shimi.testing

import android.os.Looper
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [check] holds (the API replacement answers on its own threads); fails after ~5 s. */
fun waitUntil(check: () -> Boolean) {
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        if (check()) return
        Thread.sleep(25)
    }
    throw AssertionError("timed out")
}
