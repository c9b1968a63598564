// Stand-in for the WeChat OpenSDK (see openapi/WXAPIFactory.kt): the authorisation request.
package com.tencent.mm.opensdk.modelmsg

import com.tencent.mm.opensdk.modelbase.BaseReq

class SendAuth {
    class Req : BaseReq() {
        var scope: String? = null
        var state: String? = null
    }
}
