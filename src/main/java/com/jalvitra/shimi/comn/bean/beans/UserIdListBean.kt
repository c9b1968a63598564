package com.jalvitra.shimi.comn.bean.beans

/** A notice from the server naming users, e.g. those whose recharge has arrived. */
data class UserIdListBean(var userIds: List<Long> = emptyList())
