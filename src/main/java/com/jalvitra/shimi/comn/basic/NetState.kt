package com.jalvitra.shimi.comn.basic

/** 页面加载状态; message 为出错时给用户看的文字 */
class NetState(val state: NetStateType, val message: String = "")
