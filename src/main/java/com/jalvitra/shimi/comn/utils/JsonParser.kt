package com.jalvitra.shimi.comn.utils

import com.alibaba.fastjson.JSON
import java.lang.reflect.Type

/** JSON 转换 (fastjson) */
object JsonParser {
    val instance: JsonParser
        get() = this

    fun toJson(any: Any?): String = JSON.toJSONString(any)

    fun <T> fromJson(json: String, clazz: Class<T>): T? = JSON.parseObject(json, clazz)

    fun <T> fromJson(json: String, type: Type): T? = JSON.parseObject(json, type)

    fun toMap(json: String): Map<String, Any?>? = JSON.parseObject(json)
}
