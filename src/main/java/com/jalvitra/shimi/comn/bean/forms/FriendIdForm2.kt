package com.jalvitra.shimi.comn.bean.forms

/** The same form as [FriendIdForm], under the name the friend-info request uses. */
typealias FriendIdForm2 = FriendIdForm
