package com.jalvitra.shimi.comn.bean.beans

/** An item of a list to choose from, e.g. a report type: its name and the code sent back. */
data class ManagerInfo(var itemName: String = "", var itemCode: String = "")
