/*
 * Maps ChatUser, enter-room responses and UserInfo into RoomUserChatExtra, the user extra attached
 * to room chat messages. It also deletes a single IM message by id. Fields that a mapper does not
 * pass keep the constructor defaults, so each source fills a different subset. fromEnterRoomResp
 * picks one of three shapes, depending on which parts of the response are present.
 */
package com.jalvitra.shimi.comn.utils

import com.jalvitra.shimi.comn.bean.ChatUser
import com.jalvitra.shimi.comn.bean.beans.RoomUserChatExtra
import com.jalvitra.shimi.comn.bean.beans.UserEnterRoomRespBase
import com.jalvitra.shimi.comn.bean.beans.UserEnterRoomRespDto
import com.jalvitra.shimi.comn.bean.beans.UserInfo
import io.rong.imlib.RongIMClient

object RoomUserChatExtraMapper {

    /**
     * ChatUser 参数  --> RoomUserChatExtra对象
     */
    fun fromChatUser(cUser: ChatUser): RoomUserChatExtra {
        // Only the id and the nickname are carried over.
        return RoomUserChatExtra(
            userId = cUser.userId,
            nickname = cUser.nickname,
        )
    }

    /**
     * enterRoomResp 参数  --> RoomUserChatExtra对象
     */
    fun fromEnterRoomResp(
        dto: UserEnterRoomRespDto? = null,
        base: UserEnterRoomRespBase? = null,
        useBaseLevel: Boolean = false
    ): RoomUserChatExtra {
        // If dto is null or has no user and no anchor, the current account is used with the fixed
        // color "#FFD630". If dto has an anchor but no user, the anchor's programName and level
        // are used instead. Only a present user yields the full profile.
        return if (dto?.user == null) {
            if (dto?.anchor == null) {
                RoomUserChatExtra(
                    userId = AccountSession.instance.currentUserId(),
                    nickname = AccountSession.instance.currentNickname(),
                    nickColor = "#FFD630",
                )
            } else {
                RoomUserChatExtra(
                    userId = AccountSession.instance.currentUserId(),
                    nickname = dto.anchor.programName,
                    anchorLevel = dto.anchor.anchorLevel,
                    nickColor = "#FFD630",
                )
            }
        } else {
            // anchorLevel comes from base only when useBaseLevel is true and base is non-null. For
            // example, useBaseLevel = true with base = null gives -1.
            RoomUserChatExtra(
                userId = dto.user.userId,
                nickname = dto.user.nickname,
                headPic = dto.user.headPic,
                anchorLevel = if (useBaseLevel && base != null) base.anchorLevel else -1,
                royalLevel = dto.user.royalLevel,
                userLevel = dto.user.userLevel,
                lightColor = dto.user.lightColor,
                nickColor = dto.user.nickColor,
                badgesPic = dto.user.badgesPic,
                royalPic = dto.user.royalPic
            )
        }
    }

    /**
     * userInfo 参数  --> RoomUserChatExtra对象
     */
    fun fromUserInfo(userInfo: UserInfo): RoomUserChatExtra {
        // Here anchorLevel is always 0, not the -1 used by fromEnterRoomResp.
        return RoomUserChatExtra(
            userId = userInfo.userId,
            nickname = userInfo.nickname,
            royalLevel = userInfo.royalLevel, userLevel = userInfo.userLevel,
            anchorLevel = 0,
            royalPic = userInfo.royalPic, royalSmallPic = userInfo.royalSmallPic,
            headPic = userInfo.headPic,
            nickColor = userInfo.nickColor
        )
    }

    /**
     * 通过messageId删除消息
     */
    fun deleteMessage(messageId: Int, callBack: (Boolean) -> Unit = {}) {
        RongIMClient.getInstance()
            .deleteMessages(intArrayOf(messageId), object : RongIMClient.ResultCallback<Boolean>() {
                // The callback reports true on success whatever the returned Boolean is.
                override fun onSuccess(result: Boolean?) {
                    callBack.invoke(true)
                }

                // Any error code maps to false.
                override fun onError(errorCode: RongIMClient.ErrorCode?) {
                    callBack.invoke(false)
                }
            })
    }
}
