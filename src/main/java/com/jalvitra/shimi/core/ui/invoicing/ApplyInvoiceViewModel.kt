/*
 * Fetches invoice info and submits an invoice application form through the user service, writing
 * each outcome as success or error data to its own LiveData. Both calls run in viewModelScope
 * through requestVmDefault, which takes a success block and a failure block.
 */
package com.jalvitra.shimi.core.ui.invoicing

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.basic.QueryType
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.basic.VoidResult
import com.jalvitra.shimi.comn.bean.beans.InvoiceInfo
import com.jalvitra.shimi.comn.bean.forms.ApplyInvoiceForm
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.UserService
import com.jalvitra.shimi.comn.request.requestVmDefault
import com.jalvitra.shimi.comn.request.toErrorData
import com.jalvitra.shimi.comn.request.toSuccessData
import com.jalvitra.shimi.comn.request.unwrapRootDefault
import kotlinx.coroutines.launch

class ApplyInvoiceViewModel : BaseViewModel() {

    /**
     * Built on first use, so no service is created until a request runs.
     */
    private val userService by lazy { ServiceLocator.ServiceCreator.create(UserService::class.java) }

    val invoiceInfo: MutableLiveData<ReactiveData<InvoiceInfo>> by lazy { MutableLiveData() }

    val invoiceCreateResult: MutableLiveData<ReactiveData<VoidResult>> by lazy { MutableLiveData() }


    /**
     * Each call launches its own coroutine, so repeated calls each send a request, and whichever
     * finishes last sets the result.
     */
    fun applyCreate(form: ApplyInvoiceForm) {
        viewModelScope.launch {
            requestVmDefault(
                    {
                        val data = userService.applyInvoice(form).unwrapRootDefault()
                        invoiceCreateResult.value = data.toSuccessData()
                    },
                    {
                        invoiceCreateResult.value = it.toErrorData()
                    }
            )
        }
    }

    /**
     * Only the default INIT query passes isProgress as true; any other query type loads with it
     * false.
     */
    fun queryData(queryType: QueryType = QueryType.INIT) {
        viewModelScope.launch {
            requestVmDefault(
                    {
                        val data = userService.getInvoiceInfo().unwrapRootDefault()
                        invoiceInfo.value = data.toSuccessData()
                    },
                    {
                        invoiceInfo.value = it.toErrorData()
                    },
                    isProgress = (queryType == QueryType.INIT)
            )
        }
    }
}
