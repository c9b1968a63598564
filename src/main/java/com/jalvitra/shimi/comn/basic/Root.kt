package com.jalvitra.shimi.comn.basic

/**
 * 接口返回的外层: code 200 为成功, data 为结果; 其他 code 为业务错误, msg 为提示, errorData 为
 * 错误附带的数据.
 */
class Root<T> {
    var code: Int = 0
    var msg: String = ""
    var data: T? = null
    var errorData: Map<String, Any?>? = null
}
