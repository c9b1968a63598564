package com.jalvitra.shimi.comn.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.jalvitra.shimi.comn.utils.DebugLogger
import java.util.logging.Logger
import org.greenrobot.eventbus.EventBus

/**
 * A fragment showing the layout of [getLayoutId]; [initViews] and [initEvents] run on each new
 * view. With [isRegisterEventBus] true it receives EventBus events from onCreate to onDestroy.
 */
abstract class BaseFragment : Fragment() {

    val logger: Logger = DebugLogger.getLogger(javaClass.simpleName)

    abstract fun getLayoutId(): Int

    abstract fun initViews(rootView: View, savedInstanceState: Bundle?)

    open fun initEvents(rootView: View) {}

    open fun isRegisterEventBus(): Boolean = false

    /** Told by a parent fragment that hosts this one as a page when the parent is hidden or shown. */
    open fun onParentHiddenChanged(hidden: Boolean) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isRegisterEventBus()) EventBus.getDefault().register(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(view, savedInstanceState)
        initEvents(view)
    }

    override fun onDestroy() {
        if (isRegisterEventBus()) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
