package com.jalvitra.shimi.comn.constant

import com.jalvitra.shimi.comn.R
import com.jalvitra.shimi.comn.init.CommonInit

//平台家族规范
val PlatformFamilySpecificationUrl: String by lazy { CommonInit.getInstance().getContext().getString(R.string.platform_family_specification_url) }
