/*
 * Returns an ApiService2 instance by calling ServiceLocator.create with that interface each time
 * it is invoked.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.ApiService2

internal object QuickReplyServiceProvider : Function0<ApiService2> {
    override fun invoke(): ApiService2 = ServiceLocator.create(ApiService2::class.java)
}
