package com.jalvitra.shimi.comn.bean.beans

/** 服务器列表: API 地址与 CDN 地址 */
data class DomainInfoBean(
    var apiList: List<String> = emptyList(),
    var cdnList: List<String> = emptyList()
)
