// Stand-in for Android-PickerView's wheel item interface (com.contrarywind), which is not served.
package com.contrarywind.interfaces

/** An item of a picker wheel: the wheel shows its text. */
interface IPickerViewData {
    fun getPickerViewText(): String
}
