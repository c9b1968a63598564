// Stand-in for the WeChat OpenSDK (see openapi/WXAPIFactory.kt): the authorisation request and its response.
package com.tencent.mm.opensdk.modelmsg

import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp

class SendAuth {
    class Req : BaseReq() {
        var scope: String? = null
        var state: String? = null
    }

    class Resp : BaseResp() {
        /** the auth code */
        var code: String? = null
    }
}
