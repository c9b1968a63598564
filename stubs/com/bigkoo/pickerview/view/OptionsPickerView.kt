// Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served: a one-wheel options
// picker shown over the activity's content (a NumberPicker at the end of the given layout).
package com.bigkoo.pickerview.view

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.NumberPicker
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.contrarywind.interfaces.IPickerViewData

class OptionsPickerView<T>(
    context: Context,
    layoutRes: Int,
    customListener: CustomListener?,
    private val selectListener: OnOptionsSelectListener
) {
    private val decorView: ViewGroup = (context as Activity).findViewById(android.R.id.content)
    private val wheel = NumberPicker(context)
    private val rootView = (LayoutInflater.from(context).inflate(layoutRes, decorView, false) as ViewGroup).apply {
        addView(wheel)
        customListener?.customLayout(this)
    }

    fun setPicker(options1Items: List<T>) {
        wheel.displayedValues = null
        wheel.minValue = 0
        wheel.maxValue = (options1Items.size - 1).coerceAtLeast(0)
        wheel.displayedValues = options1Items.map { (it as? IPickerViewData)?.getPickerViewText() ?: it.toString() }.toTypedArray()
    }

    fun setSelectOptions(option1: Int) {
        wheel.value = option1
    }

    fun show() {
        if (!isShowing()) decorView.addView(rootView)
    }

    fun isShowing(): Boolean = rootView.parent != null

    /** Hands the chosen row to the select listener. */
    fun returnData() {
        selectListener.onOptionsSelect(wheel.value, 0, 0, rootView)
    }

    fun dismiss() {
        decorView.removeView(rootView)
    }
}
