package com.jalvitra.shimi.comn.bean.beans

/** 学历 */
data class SchoolInfo(var education: String = "")
