/*
 * Suspend task that fetches the domain list through the model's repository and caches the API and
 * CDN lists as comma-joined strings under AddressList and CDNAddressList.
 */
package com.jalvitra.shimi.comn.viewmodel

import com.jalvitra.shimi.comn.bean.beans.DomainInfoBean
import com.jalvitra.shimi.comn.request.unwrapRoot
import com.jalvitra.shimi.comn.utils.CacheHelper

internal class ServerListFetcher(
        private val model: BanNiViewModel,
        private val onDone: (() -> Unit)?
) : suspend () -> Unit {

    override suspend fun invoke() {

        val response = BanNiViewModel.getRepository(model).getListNet()
        response.unwrapRoot<DomainInfoBean>().let { bean ->
            CacheHelper.put("AddressList", bean.apiList.joinToString(separator = ","))
            CacheHelper.put("CDNAddressList", bean.cdnList.joinToString(separator = ","))
        }
        // onDone runs only after both lists are cached; an earlier exception skips this call.
        onDone?.invoke()
    }
}
