package com.jalvitra.shimi.comn.bean.beans

/** 职业与年收入 */
data class ProfessionInfo(var professionName: String = "", var incomeText: String = "")
