package com.jalvitra.shimi.comn.constant

import com.jalvitra.shimi.comn.R
import com.jalvitra.shimi.comn.init.CommonInit

//个人信息收集清单
val PersonalCollectionInfoUrl: String by lazy { CommonInit.getInstance().getContext().getString(R.string.personal_collection_info_url) }
