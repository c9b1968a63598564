package com.jalvitra.shimi.comn.constant

import com.jalvitra.shimi.comn.R
import com.jalvitra.shimi.comn.init.CommonInit

//平台规范
val PlatformSpecificationUrl: String by lazy { CommonInit.getInstance().getContext().getString(R.string.platform_specification_url) }
