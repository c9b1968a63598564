package com.jalvitra.shimi.comn.basic

/** 加密后真正发出的请求体: data 为 BodyCipher 加密的原请求体 */
class RealRequestBean(val data: String)
