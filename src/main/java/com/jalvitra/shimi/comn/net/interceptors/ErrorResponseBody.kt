package com.jalvitra.shimi.comn.net.interceptors

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource

/** The empty body of the response that stands for a failed request. */
class ErrorResponseBody : ResponseBody() {
    override fun contentType(): MediaType? = null

    override fun contentLength() = 0L

    override fun source(): BufferedSource = Buffer()
}
