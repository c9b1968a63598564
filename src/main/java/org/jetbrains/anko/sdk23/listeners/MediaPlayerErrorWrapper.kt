/*
 * Adapts a Kotlin lambda into a MediaPlayer error listener.
 */
package org.jetbrains.anko.sdk23.listeners

import android.media.MediaPlayer

/** @suppress */
class MediaPlayerErrorWrapper(
        private val function: (player: MediaPlayer?, what: Int, extra: Int) -> Boolean
) : MediaPlayer.OnErrorListener {
    
    /**
     * Passes the what and extra codes through untouched and returns the lambda's Boolean as the
     * handled flag.
     */
    override fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean = function(player, what, extra)
}
