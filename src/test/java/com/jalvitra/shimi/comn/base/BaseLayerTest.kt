/*
 * Robolectric tests of the base classes' behaviour through small subclasses, run under a plain
 * Application. They check that a dialog shown a second time keeps its view and calls reCoverView
 * instead of initViews. They check that an activity asking for EventBus gets events until it is
 * destroyed, and that a lazy fragment loads its data only the first time it is shown. Each
 * subclass only counts or records calls, so the assertions read those counters directly.
 */
package com.jalvitra.shimi.comn.base

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.Gravity
import android.view.View
import com.jalvitra.shimi.comn.ext.showDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseLayerTest {

    /**
     * Records every String posted on the default EventBus while BaseActivity keeps it registered.
     */
    class EventActivity : BaseActivity() {
        val events = mutableListOf<String>()
        override fun getLayoutId() = android.R.layout.simple_list_item_1
        override fun initViews(rootView: View, savedInstanceState: Bundle?) {}
        /**
         * True here asks BaseActivity to register this activity with EventBus.
         */
        override fun isRegisterEventBus() = true

        @Subscribe
        fun onEvent(event: String) {
            events += event
        }
    }

    /**
     * Counts calls to lazyLoadData, so the test can check it ran only once.
     */
    class LazyFragment : BaseLazyFragment() {
        var loads = 0
        override fun getLayoutId() = android.R.layout.simple_list_item_1
        override fun initViews(rootView: View, savedInstanceState: Bundle?) {}
        override fun lazyLoadData() {
            loads++
        }
    }

    /**
     * Counts first-time view setup in inits and setup on a later show in recovers.
     */
    class CountingDialog : BaseDialogFragment() {
        var inits = 0
        var recovers = 0
        override fun getLayoutId() = android.R.layout.simple_list_item_1
        override fun configDialog() = setWindowParams(Gravity.CENTER, 30)
        override fun initViews() {
            inits++
        }
        override fun reCoverView() {
            recovers++
        }
    }

    @Test
    fun dialogShownAgainKeepsItsViewAndRecoversIt() {
        val activity = Robolectric.buildActivity(EventActivity::class.java).setup().get()
        val dialog = CountingDialog()
        dialog.showDialog(activity, "counting")
        shadowOf(Looper.getMainLooper()).idle()
        // Kept so the test can check that the second show reuses this same view.
        val view = dialog.requireView()
        dialog.dismiss()
        shadowOf(Looper.getMainLooper()).idle()
        dialog.showDialog(activity, "counting")
        shadowOf(Looper.getMainLooper()).idle()
        // 1 and 1: the first show ran initViews, and the second show ran only reCoverView.
        assertEquals(1, dialog.inits)
        assertEquals(1, dialog.recovers)
        assertSame(view, dialog.requireView())
    }

    @Test
    fun activityReceivesEventsUntilDestroyed() {
        val controller = Robolectric.buildActivity(EventActivity::class.java).setup()
        val activity = controller.get()
        // Delivery is synchronous here, so the event is in the list on the next line.
        EventBus.getDefault().post("hello")
        assertEquals(listOf("hello"), activity.events)
        controller.destroy()
        // Destroying the activity unregisters it, so it gets no events after that.
        assertFalse(EventBus.getDefault().isRegistered(activity))
    }

    @Test
    fun lazyFragmentLoadsOnceWhenFirstShown() {
        val activity = Robolectric.buildActivity(EventActivity::class.java).setup().get()
        val fragment = LazyFragment()
        // Added hidden, so no load should happen yet.
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment).hide(fragment).commitNow()
        assertEquals(0, fragment.loads)
        activity.supportFragmentManager.beginTransaction().show(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().hide(fragment).commitNow()
        // Shown a second time after hiding, and the count is still 1.
        activity.supportFragmentManager.beginTransaction().show(fragment).commitNow()
        assertEquals(1, fragment.loads)
    }
}
