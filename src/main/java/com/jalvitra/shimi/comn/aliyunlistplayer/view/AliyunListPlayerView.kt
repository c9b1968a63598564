package com.jalvitra.shimi.comn.aliyunlistplayer.view

import android.content.Context
import android.graphics.Color
import android.util.SparseArray
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView
import com.aliyun.player.AliPlayerFactory
import com.aliyun.player.bean.InfoCode
import com.aliyun.player.source.StsInfo
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.comn.bean.beans.Playlet
import com.jalvitra.shimi.comn.bean.beans.VideoDetailBean
import com.jalvitra.shimi.comn.ext.loadUrl

/**
 * A playlet's episodes as pages played by one list player, one page shown at a time: a fling up
 * or down moves to the next or previous one. The pages are the episodes the user may play (each
 * added to the player by [addVid] under the id that [setCorrelationTable] gives its index); when
 * the playlet has more, one locked page follows them, and reaching it reports
 * [OnPlayLetListener.onBlock] instead of playing. Moving to an episode plays it; a tap asks to
 * pause or resume.
 */
class AliyunListPlayerView(context: Context) : FrameLayout(context) {
    interface OnPlayLetListener {
        fun onPageSelected(position: Int)
        fun onError(errorCode: Int)
        fun onSwitch()
        fun onResumePlay()
        fun onPreload(list: ArrayList<Int>)
        fun onRenderingStart(position: Int)

        /** [duration] of the episode at [position], in ms. */
        fun onStart(position: Int, duration: Int)

        /** The episode at [position] is left after [duration] seconds of play. */
        fun onPageRelease(position: Int, duration: Long)

        /** The play position in ms, each second. */
        fun onPlayDuration(position: Int)
        fun onLoadFinish()
        fun onPrepare(position: Int)
        fun onCompletion(position: Int)
        fun onBlock()
        fun onPausePlay()
        fun onPlayNext()
        fun onLoadMore()
    }

    interface OnRefreshDataListener {
        fun onLoadMore()
        fun onRefresh()
    }

    private val player = AliPlayerFactory.createAliListPlayer(context)
    private val cover = SimpleDraweeView(context)
    private val lockText = TextView(context).apply { setTextColor(Color.WHITE) }
    private val episodes = ArrayList<VideoDetailBean>()
    private var playlet: Playlet? = null
    private var stsInfo: StsInfo? = null
    private var correlationTable = SparseArray<String>()
    private var correlationMap: Map<String, String> = emptyMap()
    private var onPlayLetListener: OnPlayLetListener? = null
    private var onRefreshDataListener: OnRefreshDataListener? = null
    private var position = -1
    private var paused = false
    private var playedMs = 0L

    init {
        addView(cover, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(lockText, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        player.setOnPreparedListener {
            onPlayLetListener?.onPrepare(position)
            if (!paused) player.start()
        }
        player.setOnRenderingStartListener {
            onPlayLetListener?.onRenderingStart(position)
            onPlayLetListener?.onStart(position, player.duration.toInt())
        }
        player.setOnInfoListener {
            if (it.code == InfoCode.CurrentPosition) {
                playedMs = it.extraValue
                onPlayLetListener?.onPlayDuration(it.extraValue.toInt())
            }
        }
        player.setOnCompletionListener {
            onPlayLetListener?.onCompletion(position)
            onPlayLetListener?.onPlayNext()
        }
    }

    fun setOnPlayLetListener(listener: OnPlayLetListener?) {
        onPlayLetListener = listener
    }

    fun setOnRefreshDataListener(listener: OnRefreshDataListener?) {
        onRefreshDataListener = listener
    }

    fun setStsInfo(stsInfo: StsInfo) {
        this.stsInfo = stsInfo
    }

    fun setCurrentPlaylet(playlet: Playlet?) {
        this.playlet = playlet
    }

    fun addVid(vid: String, uid: String) = player.addVid(vid, uid)

    fun setCorrelationTable(table: SparseArray<String>) {
        correlationTable = table
    }

    fun setCorrelationMap(map: Map<String, String>) {
        correlationMap = map
    }

    /**
     * Shows [list] and plays the current episode of [playlet], or, when [isBlock] (the list grew by
     * an unlock), the one after [blockIndex], where play was stopped. Play starts once the caller
     * has set the ids ([setCorrelationTable]) and the start position ([seekTo]).
     */
    fun setData(list: List<VideoDetailBean>, playlet: Playlet?, isBlock: Boolean, blockIndex: Int) {
        release()
        this.playlet = playlet
        episodes.clear()
        episodes.addAll(list)
        if (list.isEmpty()) return
        val page = (if (isBlock) blockIndex + 1 else (playlet?.current ?: 1) - 1).coerceIn(0, list.size - 1)
        post { select(page) }
    }

    /** Nothing to finish: the list has no pull-to-refresh. */
    fun finishRefresh() {}

    /** Moves to the current episode of [playlet]. */
    fun updatePlaylet(playlet: Playlet) {
        this.playlet = playlet
        if (episodes.isNotEmpty()) select((playlet.current - 1).coerceIn(0, episodes.size - 1))
    }

    /** The next episode; past the last one, the locked page, or else the next playlet. */
    fun playNext() {
        if (position + 1 < pageCount()) select(position + 1) else onPlayLetListener?.onSwitch()
    }

    /** Where the episode about to play starts, in ms. */
    fun seekTo(position: Long) {
        post { player.seekTo(position) }
    }

    fun pause() {
        paused = true
        player.pause()
    }

    fun resume() {
        paused = false
        player.start()
    }

    /** [pause] when the page goes to the background, else resume unless [needBlock] or not [canResume]. */
    fun updatePlayState(pause: Boolean, needBlock: Boolean = false, canResume: Boolean = true) {
        if (pause) pause() else if (!needBlock && canResume) resume()
    }

    fun destroy() {
        release()
        player.release()
    }

    private fun select(page: Int) {
        if (page == position) return
        release()
        position = page
        cover.loadUrl(episodes.getOrNull(page)?.cover ?: playlet?.cover)
        lockText.text = if (page < episodes.size) "" else "第${page + 1}集 未解锁"
        if (page >= episodes.size) {
            onPlayLetListener?.onBlock()
            return
        }
        onPlayLetListener?.onPageSelected(page)
        paused = false
        playedMs = 0L
        correlationTable[page]?.let { player.moveTo(it, stsInfo) }
    }

    private fun release() {
        if (position in episodes.indices) onPlayLetListener?.onPageRelease(position, playedMs / 1000)
        position = -1
        player.stop()
    }

    private fun pageCount() = episodes.size + if (episodes.size < (playlet?.totalEpisode ?: 0)) 1 else 0

    private val gestures = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent) = true

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            if (paused) onPlayLetListener?.onResumePlay() else onPlayLetListener?.onPausePlay()
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            val page = position + if (velocityY < 0) 1 else -1
            if (page in 0 until pageCount()) select(page) else if (page == episodes.size) onPlayLetListener?.onSwitch()
            return true
        }
    })

    override fun onTouchEvent(event: MotionEvent) = gestures.onTouchEvent(event)
}
