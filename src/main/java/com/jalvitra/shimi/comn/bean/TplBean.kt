package com.jalvitra.shimi.comn.bean

import android.os.Parcelable
import com.alibaba.fastjson.annotation.JSONField
import com.jalvitra.shimi.comn.bean.beans.ShowParams
import com.jalvitra.shimi.comn.bean.beans.TplBeanExtraContext
import com.jalvitra.shimi.comn.helper.FormatHelper
import com.jalvitra.shimi.comn.helper.TplProcessor
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only the constructor properties to a Parcel, so a bean read back from one gets
 * the parcelled randomGeneratedId, not a fresh one.
 */
@Parcelize
open class TplBean(
    var textParams: HashMap<String, String> = hashMapOf(),
    var context: TplBeanExtraContext? = null,

    var textTpl: String = "",

    var textTouch: String? = null,
    var styleParamMap: MutableMap<String, StyleParam> = mutableMapOf(),

    var textStyles: String = "",
    var display: String = "",
    var realTxt: String = "",
    var paramIndexInRealText: MutableMap<String, MutableList<Int>> = mutableMapOf(),  // helper map for convenient query index of param which is the key of the map
    val randomGeneratedId: String = FormatHelper.randomId(),
    open var beanType: String = "",
    var showType: String = "",
    var touchValue: String = "",
    var friendId: Long = 0
    ) :ShowParams(), Parcelable {

    /**
     * Left out of fastjson in both directions and, as a body property, out of the Parcel too, so
     * any copy read back starts as false.
     */
    @JSONField(deserialize = false, serialize = false)
    var finalProcessed: Boolean = false

    // 获取经过加工的bean
    @Synchronized
    fun preProcess(): TplBean {
        // A true flag returns this bean unchanged; otherwise TplProcessor's result is returned,
        // and @Synchronized stops two threads processing the same bean at once.
        return if (!finalProcessed) {
            TplProcessor.process(this)
        } else this
    }
}
