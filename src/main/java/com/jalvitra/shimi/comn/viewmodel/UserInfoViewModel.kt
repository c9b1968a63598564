package com.jalvitra.shimi.comn.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jalvitra.shimi.comn.bean.GroupUserInfo

/** The user's own info in their family, as the group chat last read it (app-scoped). */
class UserInfoViewModel : ViewModel() {
    val userInfo = MutableLiveData<GroupUserInfo>()

    fun updateUserInfo(info: GroupUserInfo) {
        userInfo.value = info
    }
}
