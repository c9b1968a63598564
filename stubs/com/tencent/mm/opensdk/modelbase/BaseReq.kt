// Stand-in for the WeChat OpenSDK (see openapi/WXAPIFactory.kt): the base of a request to WeChat.
package com.tencent.mm.opensdk.modelbase

abstract class BaseReq {
    var transaction: String? = null
}
