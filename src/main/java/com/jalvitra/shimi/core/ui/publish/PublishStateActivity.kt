/*
 * Builds a text-post screen with an input field, a panel of sixteen emoji buttons, an icon that
 * toggles the panel, and cancel and publish buttons. Publish trims the text and refuses empty
 * input with a toast. Otherwise it calls PublishStateViewModel.publish, and the observed
 * publishResult either finishes the activity on success or shows the error message. The view model
 * comes from ViewModelLazy with store and factory providers built from this activity.
 */
package com.jalvitra.shimi.core.ui.publish

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelLazy
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvitra.shimi.comn.base.BaseActivity
import com.jalvitra.shimi.comn.constant.RouterPaths
import com.jalvitra.shimi.comn.utils.ToastUtils
import com.jalvitra.shimi.core.R
import com.jalvitra.shimi.core.viewmodel.ActivityViewModelFactoryProvider
import com.jalvitra.shimi.core.viewmodel.ActivityViewModelStoreProvider

/** 发布动态: a text post, with an emoji panel, sent to the square. */
@Route(path = RouterPaths.PUBLISH_STATE_ACTIVITY)
class PublishStateActivity : BaseActivity() {

    private val viewModel: PublishStateViewModel by ViewModelLazy(
        PublishStateViewModel::class, ActivityViewModelStoreProvider(this), ActivityViewModelFactoryProvider(this)
    )

    override fun getLayoutId(): Int = R.layout.activity_publish_state

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        val content = findViewById<EditText>(R.id.et_content)
        val emojiPanel = findViewById<ViewGroup>(R.id.fl_emoji)
        val emojiToggle = EmojiToggleListener(this)
        // 0x1F600..0x1F60F is inclusive, so it makes 16 buttons; these code points lie above
        // 0xFFFF, so Character.toChars gives a surrogate pair.
        for (code in 0x1F600..0x1F60F) {
            emojiPanel.addView(TextView(this).apply {
                text = String(Character.toChars(code))
                textSize = 24f
                setPadding(16, 8, 16, 8)
                // text here is the button's own text; selectionStart is -1 without a cursor, and
                // coerceAtLeast(0) then inserts at the start.
                setOnClickListener { content.text.insert(content.selectionStart.coerceAtLeast(0), text) }
            })
        }
        findViewById<View>(R.id.emojiImage).setOnClickListener {
            // Any state other than VISIBLE, including INVISIBLE, counts as hidden, so a tap shows
            // the panel.
            val show = emojiPanel.visibility != View.VISIBLE
            emojiPanel.visibility = if (show) View.VISIBLE else View.GONE
            // While the panel is open the icon offers the keyboard, else the emoji panel.
            emojiToggle(!show, 0)
        }
        findViewById<View>(R.id.tv_cancel).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_publish).setOnClickListener {
            val text = content.text.toString().trim()
            // Trimming makes whitespace-only input count as empty.
            if (text.isEmpty()) ToastUtils.show("请输入内容") else viewModel.publish(text)
        }
        viewModel.publishResult().observe(this) {
            if (it.isSuccess) {
                ToastUtils.show("发布成功")
                finish()
            } else {
                // The error or its message may be null, and then null is passed to the toast.
                ToastUtils.show(it.error?.message)
            }
        }
    }
}
