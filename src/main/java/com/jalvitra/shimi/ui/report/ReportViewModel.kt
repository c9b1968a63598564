/*
 * Two requests to SocialService each launch in viewModelScope and publish either a success or an
 * error ReactiveData to their own LiveData, which the report screen observes.
 */
package com.jalvitra.shimi.ui.report

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.basic.VoidResult
import com.jalvitra.shimi.comn.bean.beans.ManagerInfo
import com.jalvitra.shimi.comn.bean.forms.ReportForm
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.SocialService
import com.jalvitra.shimi.comn.request.requestVmDefault
import com.jalvitra.shimi.comn.request.toErrorData
import com.jalvitra.shimi.comn.request.toSuccessData
import com.jalvitra.shimi.comn.request.unwrapRootDefault
import kotlinx.coroutines.launch

/** The report types the server offers, and the result of sending a report. */
class ReportViewModel : BaseViewModel() {

    private val socialService by lazy { ServiceLocator.create(SocialService::class.java) }

    val reportTypes: MutableLiveData<ReactiveData<List<ManagerInfo>>> by lazy { MutableLiveData() }

    val reportResult: MutableLiveData<ReactiveData<VoidResult>> by lazy { MutableLiveData() }

    /**
     * Passes isProgress = true, unlike report. The screen calls this once, from initViews.
     */
    fun queryReportTypes() {
        viewModelScope.launch {
            requestVmDefault(
                { reportTypes.value = socialService.getReportTypes().unwrapRootDefault().toSuccessData() },
                { reportTypes.value = it.toErrorData() },
                isProgress = true
            )
        }
    }

    /**
     * Each call launches its own request, so two quick submits send two reports. reportResult then
     * holds whichever answer arrives last.
     */
    fun report(form: ReportForm) {
        viewModelScope.launch {
            requestVmDefault(
                { reportResult.value = socialService.report(form).unwrapRootDefault().toSuccessData() },
                { reportResult.value = it.toErrorData() }
            )
        }
    }
}
