// Stand-in for the Aliyun player SDK (com.aliyun.player, not served): the player's event listeners.
package com.aliyun.player

import com.aliyun.player.bean.InfoBean

interface IPlayer {
    fun interface OnPreparedListener {
        fun onPrepared()
    }

    fun interface OnRenderingStartListener {
        fun onRenderingStart()
    }

    fun interface OnCompletionListener {
        fun onCompletion()
    }

    fun interface OnInfoListener {
        fun onInfo(info: InfoBean)
    }
}
