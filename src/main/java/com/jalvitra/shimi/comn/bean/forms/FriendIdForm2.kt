package com.jalvitra.shimi.comn.bean.forms

data class FriendIdForm2(var friendId: Long = 0)
