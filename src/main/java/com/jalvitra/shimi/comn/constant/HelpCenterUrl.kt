package com.jalvitra.shimi.comn.constant

import com.jalvitra.shimi.comn.R
import com.jalvitra.shimi.comn.init.CommonInit

//帮助中心
val HelpCenterUrl: String by lazy { CommonInit.getInstance().getContext().getString(R.string.help_center_url) }
