// Stand-in for BackgroundLibrary's BLView (com.noober.background, not served), which draws
// backgrounds from bl_* attributes: here a plain View, its background from android:background.
package com.noober.background.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class BLView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs)
