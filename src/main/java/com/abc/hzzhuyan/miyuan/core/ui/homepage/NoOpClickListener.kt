/*
 * A click handler that ignores every view it receives.
 */
package com.abc.hzzhuyan.miyuan.core.ui.homepage

import android.view.View

/**
 * 空点击监听
 */
object NoOpClickListener : (View) -> Unit {
    override fun invoke(it: View) {
        // 空实现，不做任何事情
    }
}
