// Stand-in for BackgroundLibrary's BLConstraintLayout (com.noober.background, not served), which
// draws backgrounds from bl_* attributes: here a plain ConstraintLayout, its background from
// android:background.
package com.noober.background.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout

open class BLConstraintLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs)
