package com.jalvitra.shimi.comn.bean.forms

/** 注册时完善资料: gender is "Male" or "Female" */
data class CompleteInfoForm(var nickname: String = "", var gender: String = "", var inviteCode: String = "")
