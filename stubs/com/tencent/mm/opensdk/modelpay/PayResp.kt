// Stand-in for the WeChat OpenSDK (see openapi/WXAPIFactory.kt): WeChat Pay's response.
package com.tencent.mm.opensdk.modelpay

import com.tencent.mm.opensdk.modelbase.BaseResp

class PayResp : BaseResp()
