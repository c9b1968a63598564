package com.jalvitra.shimi.comn.bean.events

/** Real-name verification result, "success" when passed. */
class RPVerifyResult(val result: String)
