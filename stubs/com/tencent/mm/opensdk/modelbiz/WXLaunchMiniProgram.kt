// Stand-in for the WeChat OpenSDK (see openapi/WXAPIFactory.kt): the request that opens a mini-program and its response.
package com.tencent.mm.opensdk.modelbiz

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp

class WXLaunchMiniProgram {
    class Req : BaseReq() {
        var userName: String? = null
        var path: String? = null
        var extData: String? = null
    }

    class Resp : BaseResp() {
        /** what the mini-program hands back to the app */
        var extMsg: String? = null
    }
}
