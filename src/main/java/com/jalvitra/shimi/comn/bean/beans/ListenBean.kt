package com.jalvitra.shimi.comn.bean.beans

/** 旁听 */
class ListenBean
