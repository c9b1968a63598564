package com.jalvitra.shimi.comn.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.jalvitra.shimi.comn.ext.dp2px
import com.jalvitra.shimi.comn.utils.DebugLogger
import com.jalvitra.shimi.comn.utils.ScreenUtils
import java.util.logging.Logger

/**
 * A dialog showing the layout of [getLayoutId]. [initViews] runs on the first view; the view is
 * kept, so when the same instance is shown again [reCoverView] runs on it instead. [configDialog]
 * places the window (through [setWindowParams]) each time the dialog starts.
 */
abstract class BaseDialogFragment : DialogFragment() {

    val logger: Logger = DebugLogger.getLogger(javaClass.simpleName)

    private var rootView: View? = null

    abstract fun getLayoutId(): Int

    abstract fun configDialog()

    abstract fun initViews()

    open fun reCoverView() {}

    /** The dialog's rank among the dialogs of a screen; larger is more important. */
    open fun order(): Int = 0

    open fun needEnterAnimation(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            return it
        }
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (rootView == null) {
            rootView = view
            initViews()
        } else {
            reCoverView()
        }
    }

    override fun onStart() {
        configDialog()
        if (!needEnterAnimation()) dialog?.window?.setWindowAnimations(0)
        super.onStart()
    }

    /**
     * Puts the window at [gravity] on a clear background, [margin] dp from the screen's sides, or
     * [width] dp wide when that is given; [height] is in px or a LayoutParams constant.
     */
    fun setWindowParams(gravity: Int, margin: Int = 0, height: Int = WindowManager.LayoutParams.WRAP_CONTENT, width: Int = 0) {
        val window = dialog?.window ?: return
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setGravity(gravity)
        window.setLayout(if (width > 0) dp2px(width) else ScreenUtils.getScreenWidth() - 2 * dp2px(margin), height)
    }

    fun setDialogParams(gravity: Int, margin: Int, height: Int) = setWindowParams(gravity, margin, height)

    fun setGravityAndMargin(gravity: Int, margin: Int) = setWindowParams(gravity, margin)

    fun setGravityAndSize(gravity: Int, height: Int) = setWindowParams(gravity, height = height)

    fun setDialogLayout(gravity: Int, width: Int) = setWindowParams(gravity, width = width)

    fun setupWindow(gravity: Int) = setWindowParams(gravity)

    /** Shows the dialog in [manager] unless it is already added or the manager has saved its state. */
    fun safeShow(manager: FragmentManager, tag: String) {
        if (!isAdded && !manager.isStateSaved) show(manager, tag)
    }
}
