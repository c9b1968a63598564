package com.jalvitra.shimi.comn.constant

import com.jalvitra.shimi.comn.R
import com.jalvitra.shimi.comn.init.CommonInit

//第三方信息共享清单
val ThirdPartyInformationSharingUrl: String by lazy { CommonInit.getInstance().getContext().getString(R.string.third_party_information_sharing_url) }
