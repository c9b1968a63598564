/*
 * Checks that singleClick counts one of two quick clicks on a view, and counts a click again once
 * the clock has moved 500 ms.
 */
package com.jalvitra.shimi.comn.ext

import android.view.View
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class ViewExtTest {

    @Test
    fun singleClickIgnoresASecondClickWithinTheInterval() {
        val view = View(RuntimeEnvironment.getApplication())
        var clicks = 0
        // A second click straight away is ignored; after the clock moves 500 ms the next click
        // counts, so the interval is at most 500 ms.
        view.singleClick { clicks++ }
        view.performClick()
        view.performClick()
        assertEquals(1, clicks)
        ShadowSystemClock.advanceBy(Duration.ofMillis(500))
        view.performClick()
        assertEquals(2, clicks)
    }
}
