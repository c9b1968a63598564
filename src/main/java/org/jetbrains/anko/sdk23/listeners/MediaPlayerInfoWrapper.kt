/*
 * Adapts a Kotlin lambda into a MediaPlayer info listener.
 */
package org.jetbrains.anko.sdk23.listeners

import android.media.MediaPlayer

/** @suppress */
class MediaPlayerInfoWrapper(
        private val function: (player: MediaPlayer?, what: Int, extra: Int) -> Boolean
) : MediaPlayer.OnInfoListener {
    
    /**
     * Passes the what and extra codes through untouched and returns the lambda's Boolean to the
     * player.
     */
    override fun onInfo(player: MediaPlayer?, what: Int, extra: Int): Boolean = function(player, what, extra)
}
