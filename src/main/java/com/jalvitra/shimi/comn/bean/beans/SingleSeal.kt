package com.jalvitra.shimi.comn.bean.beans

/** 印章 (单个) */
class SingleSeal
