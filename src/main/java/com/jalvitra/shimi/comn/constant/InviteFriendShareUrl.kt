package com.jalvitra.shimi.comn.constant

import com.jalvitra.shimi.comn.R
import com.jalvitra.shimi.comn.init.CommonInit

//邀请好友分享
val InviteFriendShareUrl: String by lazy { CommonInit.getInstance().getContext().getString(R.string.invite_friend_share_url) }
