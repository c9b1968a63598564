package com.jalvitra.shimi.comn.manager.player

import android.net.Uri
import android.view.ViewGroup
import android.widget.VideoView

/** One looping video at a time, shown in the container it is played in. */
object VideoPlayManager {
    private var videoView: VideoView? = null

    fun play(url: String, container: ViewGroup) {
        val view = videoView?.takeIf { it.parent === container } ?: VideoView(container.context).also {
            release()
            container.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            it.setOnPreparedListener { player -> player.isLooping = true }
            it.setVideoURI(Uri.parse(url))
            videoView = it
        }
        view.start()
    }

    fun pause() {
        videoView?.pause()
    }

    fun release() {
        videoView?.let {
            it.stopPlayback()
            (it.parent as? ViewGroup)?.removeView(it)
        }
        videoView = null
    }
}
