package com.jalvitra.shimi.comn.base

import android.app.Application
import android.os.Bundle
import android.view.View
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BaseLayerTest {

    class EventActivity : BaseActivity() {
        val events = mutableListOf<String>()
        override fun getLayoutId() = android.R.layout.simple_list_item_1
        override fun initViews(rootView: View, savedInstanceState: Bundle?) {}
        override fun isRegisterEventBus() = true

        @Subscribe
        fun onEvent(event: String) {
            events += event
        }
    }

    class LazyFragment : BaseLazyFragment() {
        var loads = 0
        override fun getLayoutId() = android.R.layout.simple_list_item_1
        override fun initViews(rootView: View, savedInstanceState: Bundle?) {}
        override fun lazyLoadData() {
            loads++
        }
    }

    @Test
    fun activityReceivesEventsUntilDestroyed() {
        val controller = Robolectric.buildActivity(EventActivity::class.java).setup()
        val activity = controller.get()
        EventBus.getDefault().post("hello")
        assertEquals(listOf("hello"), activity.events)
        controller.destroy()
        assertFalse(EventBus.getDefault().isRegistered(activity))
    }

    @Test
    fun lazyFragmentLoadsOnceWhenFirstShown() {
        val activity = Robolectric.buildActivity(EventActivity::class.java).setup().get()
        val fragment = LazyFragment()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, fragment).hide(fragment).commitNow()
        assertEquals(0, fragment.loads)
        activity.supportFragmentManager.beginTransaction().show(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().hide(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().show(fragment).commitNow()
        assertEquals(1, fragment.loads)
    }
}
