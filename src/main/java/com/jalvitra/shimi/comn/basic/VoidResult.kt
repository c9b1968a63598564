package com.jalvitra.shimi.comn.basic

/** 没有数据的成功结果 */
class VoidResult
