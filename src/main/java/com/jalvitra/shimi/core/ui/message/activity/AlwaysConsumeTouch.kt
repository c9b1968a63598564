/*
 * Touch listener that reports every event as handled, so the view's own touch handling does not
 * run.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.view.MotionEvent
import android.view.View

internal object AlwaysConsumeTouch : (View, MotionEvent) -> Boolean {
    override fun invoke(view: View, event: MotionEvent): Boolean {
        return true // 总是消费触摸事件
    }
}
