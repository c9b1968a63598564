/*
 * Carries one request's outcome to the UI; requireT throws NullPointerException when t is null.
 */
package com.jalvitra.shimi.comn.basic

/** 交给界面的一次请求结果: 成功时带 t, 失败时带 error */
class ReactiveData<T>(
    val state: NetStateType,
    val t: T? = null,
    val error: ResponseError? = null,
    val queryType: QueryType = QueryType.INIT
) {
    val isSuccess: Boolean
        get() = state == NetStateType.SUCCESS

    fun requireT(): T = t!!
}
