package com.jalvitra.shimi.comn.bean.events

/** Real-head verification result, "success" when passed. */
class RHVerifyResult(val result: String)
