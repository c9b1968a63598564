/*
 * Shows a fixed emoji list in an eight-column grid inside a panel view, and passes the tapped
 * emoji string to the onEmojiClick callback, which callers can replace.
 */
package com.jalvitra.shimi.comn.widgets.emotion

import android.content.Context
import android.util.AttributeSet
import android.widget.ArrayAdapter
import android.widget.GridView
import com.effective.android.panel.view.panel.PanelView

/** The private chat's emoji panel: a grid of emoji; a tap hands one to [onEmojiClick]. */
class PrivateChatPanelView(context: Context, attrs: AttributeSet? = null) : PanelView(context, attrs) {
    var onEmojiClick: (String) -> Unit = {}

    init {
        addView(GridView(context).apply {
            numColumns = 8
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, EMOJI)
            // The click position indexes EMOJI directly. This is correct because the adapter is
            // built from the same list.
            setOnItemClickListener { _, _, position, _ -> onEmojiClick(EMOJI[position]) }
        })
    }

    companion object {
        val EMOJI = listOf(
            "😀", "😁", "😂", "😊", "😍", "😘", "😜", "😎", "🤔", "😳", "😭", "😡", "👍", "👏", "🙏", "💪",
            "🌹", "❤", "💔", "🎉", "☕", "🍺", "😴", "👋"
        )
    }
}
