/*
 * Fetches the user's group profile for one family and spreads it to the view model's
 * userInfoLiveData, the app-wide user info view model and the chatUser record. The steps run in
 * order once the request returns; a failed fetch or cast throws before any state changes.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import com.jalvitra.shimi.comn.bean.GroupUserInfo
import com.jalvitra.shimi.comn.bean.forms.FamilyIdForm
import com.jalvitra.shimi.comn.manager.AppStateManager
import com.jalvitra.shimi.comn.request.unwrapRoot

internal suspend fun refreshUserInfoCoroutine(
    model: GroupConversationViewModel,
    familyId: Long,
    onDetail: (() -> Unit)?
) {
    val userInfo = unwrapRoot(model.apiService.getGroupUserInfo(FamilyIdForm(familyId))) as GroupUserInfo
    model.userInfoLiveData.value = userInfo
    // also writes familyId onto the same object already placed in userInfoLiveData, so that value
    // changes too without a new emission.
    AppStateManager.userInfoViewModel().updateUserInfo(userInfo.also { it.familyId = familyId })
    model.chatUser.apply {
        nickname = userInfo.nickname
        userId = userInfo.userId
        sex = userInfo.sex
        aliasName = userInfo.aliasName
        age = userInfo.age
        city = userInfo.city
        familyRole = userInfo.familyRole
        familyRolePic = userInfo.familyRolePic
        charmLevel = userInfo.charmLevel
        headPic = userInfo.headPic
        headFrame = userInfo.headFrame
        userLevel = userInfo.userLevel
    }
    // Runs after chatUser is filled, so the callback sees the new profile.
    onDetail?.invoke()
    // True only for a positive myFamilyId; 0 or -1 gives false.
    model.familyFlagLiveData.value = userInfo.myFamilyId > 0
}
