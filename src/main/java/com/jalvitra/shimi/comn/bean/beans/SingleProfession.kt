/*
 * One profession entry, id plus name, Serializable and usable as a picker row.
 */
package com.jalvitra.shimi.comn.bean.beans

import com.contrarywind.interfaces.IPickerViewData
import java.io.Serializable

// 职业 单个(bean)
data class SingleProfession(
    var professionId: Int = 0, // 职业ID
    var professionName: String = "", // 职业类型名
) : Serializable, IPickerViewData {
    /**
     * Picker shows only the name.
     */
    override fun getPickerViewText(): String {
        return professionName
    }

}
