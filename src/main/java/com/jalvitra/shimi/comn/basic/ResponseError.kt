package com.jalvitra.shimi.comn.basic

/**
 * 服务端返回的业务错误: busiCode 为 Root.code, busiMessage 为 Root.msg. errorData 只在调用方
 * 期待这个 code 时带上 (见 unwrapRoot 的 expectHttpCodes).
 */
class ResponseError(
    val busiCode: Int,
    val busiMessage: String,
    val errorData: Map<String, Any?>? = null
) : Exception(busiMessage)
