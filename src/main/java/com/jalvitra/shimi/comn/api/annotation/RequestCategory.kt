package com.jalvitra.shimi.comn.api.annotation

/** 接口分类: 0 (或不标) 的接口走加密; 其他分类原样发送 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class RequestCategory(val category: Int = 0)
