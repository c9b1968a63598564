// Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served.
package com.bigkoo.pickerview.listener

import android.view.View

/** Set up the picker's own layout (its buttons) once it is inflated. */
fun interface CustomListener {
    fun customLayout(v: View)
}
