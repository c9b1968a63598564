// Stand-in for the Aliyun player SDK's list player (com.aliyun.player, not served). It decodes and
// renders nothing: each source "plays" for CLIP_DURATION ms on the main thread's clock, reporting
// prepared, rendering start, the position each second, and completion, as the real player does.
package com.aliyun.player

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.aliyun.player.bean.InfoBean
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.source.StsInfo

object AliPlayerFactory {
    @JvmStatic
    fun createAliListPlayer(context: Context): AliListPlayer = AliListPlayer()
}

class AliListPlayer internal constructor() {
    companion object {
        const val CLIP_DURATION = 60_000L
    }

    private val handler = Handler(Looper.getMainLooper())
    private val sources = HashMap<String, String>()
    private var prepared = false
    private var rendered = false
    private var position = 0L
    private var onPrepared: IPlayer.OnPreparedListener? = null
    private var onRenderingStart: IPlayer.OnRenderingStartListener? = null
    private var onCompletion: IPlayer.OnCompletionListener? = null
    private var onInfo: IPlayer.OnInfoListener? = null

    private val tick = object : Runnable {
        override fun run() {
            position = minOf(position + 1000L, CLIP_DURATION)
            onInfo?.onInfo(InfoBean(InfoCode.CurrentPosition, position))
            if (position < CLIP_DURATION) handler.postDelayed(this, 1000L) else onCompletion?.onCompletion()
        }
    }

    /** The length of the prepared source in ms, 0 before it is prepared. */
    val duration: Long
        get() = if (prepared) CLIP_DURATION else 0L

    fun addVid(vid: String, uid: String) {
        sources[uid] = vid
    }

    /** Stops the current source and prepares the one added as [uid]; false when there is none. */
    fun moveTo(uid: String, stsInfo: StsInfo?): Boolean {
        stop()
        if (uid !in sources) return false
        handler.post {
            prepared = true
            onPrepared?.onPrepared()
        }
        return true
    }

    fun start() {
        if (!prepared) return
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, 1000L)
        if (!rendered) {
            rendered = true
            onRenderingStart?.onRenderingStart()
        }
    }

    fun pause() = handler.removeCallbacks(tick)

    fun seekTo(position: Long) {
        this.position = position.coerceIn(0L, CLIP_DURATION)
    }

    fun stop() {
        pause()
        handler.removeCallbacksAndMessages(null)
        prepared = false
        rendered = false
        position = 0L
    }

    fun release() {
        stop()
        sources.clear()
    }

    fun setOnPreparedListener(listener: IPlayer.OnPreparedListener?) {
        onPrepared = listener
    }

    fun setOnRenderingStartListener(listener: IPlayer.OnRenderingStartListener?) {
        onRenderingStart = listener
    }

    fun setOnCompletionListener(listener: IPlayer.OnCompletionListener?) {
        onCompletion = listener
    }

    fun setOnInfoListener(listener: IPlayer.OnInfoListener?) {
        onInfo = listener
    }
}
