/*
 * Wraps one MediaPlayer that play replaces. play releases the old player, prepares the url
 * asynchronously and starts it once it is prepared. While it plays, a main-thread runnable reports
 * the position every progressInterval ms and stops rescheduling once playback halts. pause and
 * release remove that runnable. Each listener slot holds one listener, so setting another replaces
 * the last.
 */
package com.jalvitra.shimi.comn.manager.audio

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.os.Looper

interface OnPlayStateListener {
    fun onPrepared()
    fun resume()
    fun pause()
    fun start()
    fun stop()
}

interface OnPlayProgressListener {
    fun onCompletion(mediaPlayer: MediaPlayer?)
    fun onBufferingUpdate(mediaPlayer: MediaPlayer?, percent: Int)
    fun onSeekComplete(mediaPlayer: MediaPlayer?)
    fun onError(mediaPlayer: MediaPlayer?, what: Int, extra: Int)
    /** The position played, in ms, every progress interval while playing. */
    fun onProgress(playTime: Int)
}

/**
 * Plays one audio at a time through MediaPlayer: [play] a url (the current item, index 0, until
 * [release]), then [pause] and [resume] it.
 */
class AudioPlayerManager(private val context: Context) {
    private var player: MediaPlayer? = null
    private var url: String? = null
    /**
     * Read at each reschedule, so a new interval takes effect from the next tick.
     */
    private var progressInterval = 1000L
    private var stateListener: OnPlayStateListener? = null
    private var progressListener: OnPlayProgressListener? = null
    private val handler = Handler(Looper.getMainLooper())
    private val progress = object : Runnable {
        override fun run() {
            val p = player ?: return
            if (p.isPlaying) {
                progressListener?.onProgress(p.currentPosition)
                handler.postDelayed(this, progressInterval)
            }
        }
    }

    fun setProgressInterval(interval: Long) {
        progressInterval = interval
    }

    fun setOnPlayStateListener(listener: OnPlayStateListener) {
        stateListener = listener
    }

    fun setOnPlayProgressListener(listener: OnPlayProgressListener) {
        progressListener = listener
    }

    fun play(url: String) {
        stop()
        this.url = url
        player = MediaPlayer().apply {
            setOnPreparedListener {
                stateListener?.onPrepared()
                start()
                stateListener?.start()
                handler.post(progress)
            }
            setOnCompletionListener { progressListener?.onCompletion(it) }
            setOnBufferingUpdateListener { mp, percent -> progressListener?.onBufferingUpdate(mp, percent) }
            setOnSeekCompleteListener { progressListener?.onSeekComplete(it) }
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            setOnErrorListener { mp, what, extra ->
                progressListener?.onError(mp, what, extra)
                true
            }
            // If setDataSource throws, the exception leaves play and player stays null, because
            // the assignment comes after this block.
            setDataSource(context, Uri.parse(url))
            prepareAsync()
        }
    }

    fun hasSource() = url != null

    /**
     * Only one item is ever held, so the index is 0 with a source and -1 without.
     */
    fun currentIndex() = if (url != null) 0 else -1

    fun currentData(): String? = url

    fun isPlaying() = player?.isPlaying == true

    fun duration() = player?.duration ?: 0

    fun pause() {
        // With no player, or one not playing, this returns without notifying the listener.
        player?.takeIf { it.isPlaying }?.pause() ?: return
        handler.removeCallbacks(progress)
        stateListener?.pause()
    }

    fun resume() {
        val p = player ?: return
        p.start()
        stateListener?.resume()
        handler.post(progress)
    }

    /**
     * Private, with release as its public entry; it notifies stop only when a player existed.
     */
    private fun stop() {
        handler.removeCallbacks(progress)
        player?.let {
            it.release()
            stateListener?.stop()
        }
        player = null
        url = null
    }

    fun release() = stop()
}
