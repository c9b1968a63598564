package com.jalvitra.shimi.comn.bean.beans

/** 展示参数: the base of the beans that are shown as template text. */
open class ShowParams
