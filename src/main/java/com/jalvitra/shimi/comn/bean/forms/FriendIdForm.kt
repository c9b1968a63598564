package com.jalvitra.shimi.comn.bean.forms

/** The other user of a follow, block or like. */
data class FriendIdForm(var friendId: Long = 0)
