package com.jalvitra.shimi.comn.bean.beans

/** The file a CDN serves for its probe: code 200 when the CDN may be used. */
data class CDNBean(var code: Int = 0)
