/*
 * Singleton object usable wherever a () -> ApiService2 supplier is expected.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.ApiService2

//ContactServiceProvider: 通过 ServiceLocator 获取 ApiService2 实例的工厂闭包。
internal object ContactServiceProvider : () -> ApiService2 {
    /**
     * Each invocation asks ServiceLocator again; this object caches nothing itself.
     */
    override fun invoke() = ServiceLocator.create(ApiService2::class.java)
}
