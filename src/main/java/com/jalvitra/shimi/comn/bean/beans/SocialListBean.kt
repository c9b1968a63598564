package com.jalvitra.shimi.comn.bean.beans

/** A contacts list: the users of one relation (e.g. "Intimate") of the viewer. */
data class SocialListBean(var list: List<SocialUser> = emptyList())

data class SocialUser(var userId: Long = 0, var nickname: String = "")
