package org.jetbrains.anko.sdk23.listeners

import android.media.MediaPlayer

/** @suppress */
class `Sdk23ListenersListenersKt$sam$i$android_media_MediaPlayer_OnCompletionListener$0` (
        private val function: (player: MediaPlayer?) -> Unit
) : MediaPlayer.OnCompletionListener {
    
    /**
     * Forwards the player as-is, so the lambda must tolerate null.
     */
    override fun onCompletion(player: MediaPlayer?) = function(player)
}
