/*
 * Fetches one home tab's users from HomeService a page at a time and posts them to userList as
 * MultiBean rows. strikeUp greets a user and posts that same object, marked chatUp, to
 * strikeUpResult. page moves only after a successful load, so a failed next page is asked for
 * again with the same number.
 */
package com.abc.hzzhuyan.miyuan.core.ui.main.eldhome

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.bean.beans.EldUserInfo
import com.jalvitra.shimi.comn.bean.beans.MultiBean
import com.jalvitra.shimi.comn.bean.forms.HomeUserListForm
import com.jalvitra.shimi.comn.bean.forms.UserIdForm
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import com.jalvitra.shimi.comn.utils.ToastUtils
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.HomeService
import com.jalvitra.shimi.comn.request.requestVm
import com.jalvitra.shimi.comn.request.toErrorData
import com.jalvitra.shimi.comn.request.toSuccessData
import com.jalvitra.shimi.comn.request.unwrapRoot
import kotlinx.coroutines.launch

/** The users of one home tab, page by page, as list rows: the ads' banner (type 2) then users (type 1). */
class EldHomeTabViewModel : BaseViewModel() {

    private val service by lazy { ServiceLocator.create(HomeService::class.java) }
    val userList = MutableLiveData<ReactiveData<List<MultiBean>>>()
    val strikeUpResult = MutableLiveData<EldUserInfo>()

    /** The page of the last list posted, from 1. */
    var page = 1
        private set

    fun loadUsers(typeCode: String, filter: String, nextPage: Boolean) {
        // With page at 3, a next-page call asks for 4 and a fresh load asks for 1.
        val next = if (nextPage) page + 1 else 1
        viewModelScope.launch {
            requestVm({
                val data = unwrapRoot(service.userList(HomeUserListForm(typeCode, next, filter)))
                val rows = data.list.map { MultiBean(1, it) }.toMutableList()
                // When there are ads, the whole ad list becomes one row at the front. A page of 10
                // users with ads therefore gives 11 rows.
                if (data.adList.isNotEmpty()) rows.add(0, MultiBean(2, data.adList.toMutableList()))
                // Set before posting, because observers read page to choose between replacing and
                // appending.
                page = next
                userList.value = rows.toSuccessData()
            }, { userList.value = it.toErrorData() })
        }
    }

    fun strikeUp(user: EldUserInfo) {
        viewModelScope.launch {
            requestVm({
                unwrapRoot(service.strikeUp(UserIdForm(user.userId)))
                // The same instance is changed, so the fragment can find its row by identity.
                user.chatUp = true
                strikeUpResult.value = user
            }, { ToastUtils.show(it.message) })
        }
    }
}
