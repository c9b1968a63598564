package com.jalvitra.shimi.comn.bean.beans

/** The province/city list of [version]; empty when the version asked for is the newest. */
data class EditHomeTownBean(var version: Int = 0, var list: List<HomeTownProvince> = listOf())

data class HomeTownProvince(var name: String = "", var cityList: List<String> = listOf())
