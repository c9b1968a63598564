/*
 * Lays a progress spinner or an error group over a page, and hides itself when the content should
 * show. Each show call first sets this view's own visibility, then which of its two centred
 * children is visible. The error call binds both buttons' listeners again on every call. The view
 * starts hidden, so it covers nothing until showLoading or showError runs.
 */
package com.jalvitra.shimi.comn.widgets.statepage

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.jalvitra.shimi.comn.ext.dp2px
import com.jalvitra.shimi.comn.ext.gone
import com.jalvitra.shimi.comn.ext.visible

/**
 * The state of a page laid over its content: loading, an error (a message, a retry button and,
 * in a dialog, a close button), or hidden when the content shows.
 */
class StatePageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val progress = ProgressBar(context)
    private val errorText = TextView(context).apply { setTextColor(Color.parseColor("#999999")) }
    private val retry = TextView(context).apply {
        text = "重新加载"
        setTextColor(Color.parseColor("#9966FF"))
        setPadding(dp2px(16), dp2px(8), dp2px(16), dp2px(8))
    }
    private val close = TextView(context).apply {
        text = "关闭"
        setTextColor(Color.parseColor("#666666"))
        setPadding(dp2px(16), dp2px(8), dp2px(16), dp2px(8))
    }
    /**
     * Stacks the message, retry and close views vertically. showError switches retry and close on
     * or off one by one.
     */
    private val errorGroup = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        gravity = Gravity.CENTER
        addView(errorText)
        addView(retry)
        addView(close)
    }

    init {
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(errorGroup, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        gone()
    }

    fun showContent() = gone()

    fun showLoading() {
        visible()
        progress.visible()
        errorGroup.gone()
    }

    /** The close button dismisses the dialog fragment that holds this view. */
    fun showError(
        message: String = "加载失败",
        showRetry: Boolean = true,
        isShowClose: Boolean = false,
        retryListener: (View) -> Unit = {}
    ) {
        visible()
        progress.gone()
        errorGroup.visible()
        // An empty message falls back to the default text, so passing "" still shows 加载失败.
        errorText.text = message.ifEmpty { "加载失败" }
        retry.visibility = if (showRetry) View.VISIBLE else View.GONE
        // The listener is set even when retry is hidden, and it replaces any listener from an
        // earlier call.
        retry.setOnClickListener(retryListener)
        close.visibility = if (isShowClose) View.VISIBLE else View.GONE
        // Finds the fragment that holds this view. If that fragment is not a DialogFragment, the
        // tap does nothing. findFragment throws when the view is in no fragment.
        close.setOnClickListener {
            (FragmentManager.findFragment<Fragment>(this) as? DialogFragment)?.dismiss()
        }
    }
}
