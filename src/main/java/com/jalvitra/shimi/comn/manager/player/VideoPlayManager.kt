/*
 * Holds at most one VideoView at a time in [videoView]. play reuses that view when its parent is
 * the given container; otherwise it releases the old view and builds a new one that fills the
 * container. release stops the view, detaches it and clears the field.
 */
package com.jalvitra.shimi.comn.manager.player

import android.net.Uri
import android.view.ViewGroup
import android.widget.VideoView

/** One video at a time (looping unless asked not to), shown in the container it is played in. */
object VideoPlayManager {
    private var videoView: VideoView? = null

    fun play(url: String, container: ViewGroup) = play(url, container, true)

    fun play(url: String, container: ViewGroup, looping: Boolean) {
        val view = videoView?.takeIf { it.parent === container } ?: VideoView(container.context).also {
            // This runs before the new view is stored, so the old view is stopped and detached
            // rather than left playing beside the new one.
            release()
            container.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            it.setOnPreparedListener { player -> player.isLooping = looping }
            it.setVideoURI(Uri.parse(url))
            videoView = it
        }
        view.start()
    }

    fun pause() {
        videoView?.pause()
    }

    fun pauseAll() = pause()

    fun stop() = release()

    fun release() {
        videoView?.let {
            it.stopPlayback()
            (it.parent as? ViewGroup)?.removeView(it)
        }
        videoView = null
    }
}
