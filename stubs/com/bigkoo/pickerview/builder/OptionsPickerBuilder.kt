// Stand-in for Android-PickerView (com.bigkoo.pickerview), which is not served.
package com.bigkoo.pickerview.builder

import android.content.Context
import androidx.annotation.LayoutRes
import com.bigkoo.pickerview.listener.CustomListener
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView

class OptionsPickerBuilder(private val context: Context, private val listener: OnOptionsSelectListener) {
    private var layoutRes = 0
    private var customListener: CustomListener? = null

    /** The picker's own layout (a ViewGroup: the wheel is added at its end); [listener] sets it up. */
    fun setLayoutRes(@LayoutRes res: Int, listener: CustomListener): OptionsPickerBuilder = apply {
        layoutRes = res
        customListener = listener
    }

    fun <T> build(): OptionsPickerView<T> = OptionsPickerView(context, layoutRes, customListener, listener)
}
