/*
 * Four states that a request or page load can report.
 */
package com.jalvitra.shimi.comn.basic

/** 请求状态 */
enum class NetStateType {
    LOADING,
    SUCCESS,
    ERROR,          // 服务端返回了业务错误
    NETWORK_ERROR   // 网络或解析失败
}
