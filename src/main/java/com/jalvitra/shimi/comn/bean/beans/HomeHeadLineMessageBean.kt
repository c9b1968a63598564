package com.jalvitra.shimi.comn.bean.beans

/** 首页头条消息 */
class HomeHeadLineMessageBean
