/*
 * Adapts a Kotlin lambda into a MediaPlayer listener called once the player is prepared.
 */
package org.jetbrains.anko.sdk23.listeners

import android.media.MediaPlayer

/** @suppress */
class MediaPlayerPreparedWrapper(
        private val function: (player: MediaPlayer?) -> Unit
) : MediaPlayer.OnPreparedListener {
    
    /**
     * Forwards the player, which may be null, to the lambda.
     */
    override fun onPrepared(player: MediaPlayer?) = function(player)
}
