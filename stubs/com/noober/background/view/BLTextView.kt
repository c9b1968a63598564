// Stand-in for BackgroundLibrary's BLTextView (com.noober.background, not served), which draws
// backgrounds from bl_* attributes: here a plain TextView, its background from android:background.
package com.noober.background.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

open class BLTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs)
