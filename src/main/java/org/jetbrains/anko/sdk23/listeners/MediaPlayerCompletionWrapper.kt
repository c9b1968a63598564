/*
 * Adapts a Kotlin lambda into a MediaPlayer listener for completed playback.
 */
package org.jetbrains.anko.sdk23.listeners

import android.media.MediaPlayer

/** @suppress */
class MediaPlayerCompletionWrapper(
        private val function: (player: MediaPlayer?) -> Unit
) : MediaPlayer.OnCompletionListener {
    
    /**
     * Forwards the player, which may be null, to the lambda.
     */
    override fun onCompletion(player: MediaPlayer?) = function(player)
}
