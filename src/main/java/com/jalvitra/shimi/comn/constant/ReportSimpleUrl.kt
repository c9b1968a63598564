package com.jalvitra.shimi.comn.constant

import com.jalvitra.shimi.comn.R
import com.jalvitra.shimi.comn.helper.TouchActionHelper
import com.jalvitra.shimi.comn.init.CommonInit

//举报指南
val ReportSimpleUrl: String by lazy { CommonInit.getInstance().getContext().getString(R.string.report_simple_url) + TouchActionHelper.getUrlSuffix() }
