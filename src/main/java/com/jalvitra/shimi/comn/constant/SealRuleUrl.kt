package com.jalvitra.shimi.comn.constant

import com.jalvitra.shimi.comn.R
import com.jalvitra.shimi.comn.init.CommonInit

//封号规则
val SealRuleUrl: String by lazy { CommonInit.getInstance().getContext().getString(R.string.seal_rule_url) }
