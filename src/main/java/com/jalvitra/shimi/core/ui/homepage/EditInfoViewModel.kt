/*
 * Loads my home page info and my picture list into LiveData for the profile editor, and sends
 * profile and picture changes to the server. Every network call goes through the private launch.
 * It starts a coroutine in viewModelScope and turns any exception into a toast, using the server's
 * busiMessage when the error is a ResponseError. update reloads both info and pics after saving,
 * while savePic and deletePic replace pics with the list the server returns.
 */
package com.jalvitra.shimi.core.ui.homepage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.basic.ResponseError
import com.jalvitra.shimi.comn.bean.beans.HomePageInfo
import com.jalvitra.shimi.comn.bean.beans.UserPicBean
import com.jalvitra.shimi.comn.bean.forms.PicForm
import com.jalvitra.shimi.comn.bean.forms.UpdateUserInfoForm
import com.jalvitra.shimi.comn.bean.forms.UserIdForm
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.ApiService2
import com.jalvitra.shimi.comn.network.api.UserService
import com.jalvitra.shimi.comn.request.unwrapRoot
import com.jalvitra.shimi.comn.utils.AccountSession
import com.jalvitra.shimi.comn.utils.ToastUtils
import kotlinx.coroutines.launch

/** My profile as the editor shows it, and its changes saved on the server. */
class EditInfoViewModel : BaseViewModel() {
    /**
     * Created on first use and reused by every later call.
     */
    private val userService by lazy { ServiceLocator.create(UserService::class.java) }
    val info = MutableLiveData<HomePageInfo>()
    val pics = MutableLiveData<List<UserPicBean>>()
    val loading = MutableLiveData<Boolean>()

    fun load() = launch {
        // info is set before pics, so if homePage throws, the catch in launch skips the picture
        // request as well.
        info.value = unwrapRoot(ServiceLocator.create(ApiService2::class.java).homePage(UserIdForm(AccountSession.userId())))
        pics.value = unwrapRoot(userService.picList())
    }

    /** Saves the fields the form sets, then shows the profile as saved. */
    fun update(form: UpdateUserInfoForm) = launch {
        unwrapRoot(userService.updateUserInfo(form))
        ToastUtils.show("保存成功")
        // load starts its own coroutine, so the refresh begins after the toast and any failure in
        // it shows its own toast.
        load()
    }

    fun savePic(logId: Long, url: String) = launch { pics.value = unwrapRoot(userService.savePic(PicForm(logId, url))) }

    fun deletePic(logId: Long, onDeleted: (() -> Unit)?) = launch {
        pics.value = unwrapRoot(userService.deletePic(PicForm(logId)))
        // Runs only after pics has been replaced; a failed delete throws first and skips the
        // callback.
        onDeleted?.invoke()
    }

    fun setLoading(loading: Boolean) {
        this.loading.value = loading
    }

    /**
     * Exceptions are caught inside the coroutine, so a failure never reaches the caller and leaves
     * the LiveData values as they were.
     */
    private fun launch(block: suspend () -> Unit) {
        viewModelScope.launch {
            try {
                block()
            } catch (e: Exception) {
                ToastUtils.show((e as? ResponseError)?.busiMessage ?: "网络错误")
            }
        }
    }
}
