/*
 * Rebuilds this ViewFlipper's children as one TextView per FlipAdapter item each time the adapter
 * reports a change, and cycles them every 3000 ms.
 */
package com.jalvitra.shimi.comn.widgets.flip

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import android.widget.ViewFlipper

/** Flips through its adapter's items every 3 s, one line at a time. */
class CommonFlipContainerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewFlipper(context, attrs) {
    init {
        flipInterval = 3000
    }

    fun setAdapter(adapter: FlipAdapter<*>) {
        // An adapter keeps only one onChanged listener, so the last container it is set on gets
        // its updates. Zero or one item stays still.
        adapter.onChanged = {
            stopFlipping()
            removeAllViews()
            adapter.getItems().forEach { addView(TextView(context).apply { text = it.toString() }) }
            if (childCount > 1) startFlipping()
        }
        // Runs the rebuild at once, so items already in the adapter show.
        adapter.onChanged()
    }
}
