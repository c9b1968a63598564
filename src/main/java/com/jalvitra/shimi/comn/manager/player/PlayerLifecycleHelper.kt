package com.jalvitra.shimi.comn.manager.player

/** Stops the app's video player when the account leaves. */
object PlayerLifecycleHelper {
    val instance: PlayerLifecycleHelper
        get() = this

    fun stopPlayer() = VideoPlayManager.release()
}
