/*
 * Checks that ViewClickWrapper, set as a click listener, passes each click to its function
 * together with the view that was clicked.
 */
package org.jetbrains.anko.sdk23.listeners

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ListenerWrappersTest {
    /**
     * The Robolectric application serves as the context for a standalone view.
     */
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun clickWrapperHandsTheClickToItsFunction() {
        val view = View(context)
        val clicked = mutableListOf<View?>()
        view.setOnClickListener(ViewClickWrapper { clicked += it })
        view.performClick()
        assertEquals(1, clicked.size)
        // assertSame checks identity, so the wrapper passed on the exact view that was clicked.
        assertSame(view, clicked[0])
    }
}
