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

/**
 * Runs the main looper until no request of the app is on its way (OkHttp names the thread that
 * runs a call after its URL), so that none outlives its test: one that runs while the next test's
 * application is made can't read the app's package and ends the test JVM. Checked twice, a moment
 * apart, so that a call an answer has just started is seen too.
 */
fun awaitRequests() = repeat(2) {
    Thread.sleep(25)
    waitUntil { Thread.getAllStackTraces().keys.none { it.name.startsWith("OkHttp http") } }
}
