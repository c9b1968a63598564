// Stand-in for the device-and-cloud face check (liveness and face match against the avatar) that
// real-person verification runs, a sign-in service that can't be had here. It checks no face: it
// answers not passed, unless a test has called answerPassed(true).
package com.veldalin.jiuliao.realname.faceverify

object FaceVerify {
    @Volatile
    private var passed = false

    /** For tests only: the checks that follow pass (true) or fail (false). */
    fun answerPassed(passed: Boolean) {
        this.passed = passed
    }

    /** Runs the face check of [verifyToken]; [listener] gets whether it passed. */
    fun start(verifyToken: String, listener: (Boolean) -> Unit) = listener(passed)
}
