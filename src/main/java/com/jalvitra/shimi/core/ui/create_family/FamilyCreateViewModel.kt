package com.jalvitra.shimi.core.ui.create_family

import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.basic.VoidResult
import com.jalvitra.shimi.comn.bean.forms.FamilyEditForm
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import com.jalvitra.shimi.comn.manager.upload.UploadManager
import com.jalvitra.shimi.comn.request.requestVm
import com.jalvitra.shimi.comn.request.toSuccessData
import com.jalvitra.shimi.comn.request.unwrapRoot
import java.io.File
import kotlinx.coroutines.launch

/** A family being created or edited: its stored info, the province/city list and the results of saving. */
class FamilyCreateViewModel : BaseViewModel() {
    val familyService by lazy(FamilyServiceProvider())
    val homeTownService by lazy(HomeTownServiceProvider())
    val familyInfo by lazy(FamilyInfoLiveDataFactory())
    val createResult by lazy(FamilyCreateResultFactory())
    val updateResult by lazy(FamilyUpdateResultFactory())
    val homeTown by lazy(HomeTownLiveDataFactory())

    fun queryFamily(familyId: Long) {
        viewModelScope.launch { requestVm(FamilyQueryCall(this@FamilyCreateViewModel, familyId), FamilyQueryFailureHandler(this@FamilyCreateViewModel)) }
    }

    fun queryHomeTown() {
        viewModelScope.launch { requestVm(HomeTownQueryCall(this@FamilyCreateViewModel), HomeTownQueryFailureHandler()) }
    }

    /** Uploads the header image, then saves the family with its url (see [ImageUploadListener]). */
    fun uploadHeader(file: File, familyId: Long, name: String, intro: String) {
        UploadManager.upload(file, ImageUploadListener(familyId, name, intro, this))
    }

    /** Creates the family, or updates it when the form has a family id. */
    fun familyCreate(form: FamilyEditForm) {
        if (form.familyId > 0) return updateFamily(form)
        viewModelScope.launch {
            requestVm({
                createResult.value = familyService.createFamily(form).unwrapRoot<VoidResult>().toSuccessData()
            }, FamilyCreateFailureHandler(this@FamilyCreateViewModel))
        }
    }

    fun updateFamily(form: FamilyEditForm) {
        viewModelScope.launch { requestVm(FamilyUpdateCall(this@FamilyCreateViewModel, form), FamilyUpdateFailureHandler(this@FamilyCreateViewModel)) }
    }
}
