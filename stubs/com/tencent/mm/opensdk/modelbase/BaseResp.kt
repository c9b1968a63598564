// Stand-in for the WeChat OpenSDK (see openapi/WXAPIFactory.kt): the base of WeChat's response to a request.
package com.tencent.mm.opensdk.modelbase

abstract class BaseResp {
    /** 0: done; -1: failed; -2: cancelled by the user */
    var errCode = 0
}
