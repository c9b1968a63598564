// Stand-in for the WeChat OpenSDK (see openapi/WXAPIFactory.kt): the request that opens a mini-program.
package com.tencent.mm.opensdk.modelbiz

import com.tencent.mm.opensdk.modelbase.BaseReq

class WXLaunchMiniProgram {
    class Req : BaseReq() {
        var userName: String? = null
        var path: String? = null
        var extData: String? = null
    }
}
