package com.jalvitra.shimi.comn.basic

/** 查询方式: 首次加载 / 刷新 */
enum class QueryType {
    INIT,
    REFRESH
}
