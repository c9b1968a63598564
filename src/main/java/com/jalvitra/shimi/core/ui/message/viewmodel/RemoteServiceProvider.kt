/*
 * Returns an ApiService2 obtained from ServiceLocator.create for the ApiService2 class on each
 * invoke.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.ApiService2

internal object RemoteServiceProvider : Function0<ApiService2> {
    override fun invoke(): ApiService2 = ServiceLocator.create(ApiService2::class.java)
}
