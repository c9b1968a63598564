package com.jalvitra.shimi.comn.base

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.jalvitra.shimi.comn.utils.DebugLogger
import com.jalvitra.shimi.comn.utils.StatusBarHelper
import java.util.logging.Logger
import org.greenrobot.eventbus.EventBus

/**
 * Every screen's base: sets the layout of [getLayoutId], then runs [initViews] and [initEvents] on
 * its root view. A screen whose [isRegisterEventBus] is true receives EventBus events from
 * onCreate to onDestroy.
 */
abstract class BaseActivity : AppCompatActivity() {

    val logger: Logger = DebugLogger.getLogger(javaClass.simpleName)

    abstract fun getLayoutId(): Int

    abstract fun initViews(rootView: View, savedInstanceState: Bundle?)

    open fun initEvents(rootView: View) {}

    open fun isRegisterEventBus(): Boolean = false

    /** True when the screen sets up the status bar itself; otherwise it is white with dark text. */
    open fun isNeedStatusSelf(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!isNeedStatusSelf()) {
            window.statusBarColor = Color.WHITE
            StatusBarHelper.setStatusBarTextDark(this, true)
        }
        setContentView(getLayoutId())
        if (isRegisterEventBus()) EventBus.getDefault().register(this)
        val rootView = findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        initViews(rootView, savedInstanceState)
        initEvents(rootView)
    }

    override fun onDestroy() {
        if (isRegisterEventBus()) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
