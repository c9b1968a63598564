/*
 * Loads one relation type's user list from the server and publishes it through socialList, which
 * ContactsFragment observes. A failure shows the error message as a toast.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.bean.forms.SocialListForm
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import com.jalvitra.shimi.comn.request.requestVm
import com.jalvitra.shimi.comn.request.unwrapRoot
import com.jalvitra.shimi.comn.utils.ToastUtils
import kotlinx.coroutines.launch

/** A contacts page's list. */
class ContactsViewModel : BaseViewModel() {
    private val service by lazy(ContactServiceProvider)
    val socialList by lazy(SocialListLiveDataFactory)

    fun querySocialList(type: String) {
        viewModelScope.launch {
            // Each reply overwrites socialList, so when two requests overlap, the one that
            // finishes last wins.
            requestVm({ socialList.value = service.socialList(SocialListForm(type)).unwrapRoot() }, { ToastUtils.show(it.message) })
        }
    }
}
