/*
 * Acts as a no-argument function that returns the ApiService built by
 * ServiceLocator.ServiceCreator.create for the ApiService interface.
 */
package com.jalvitra.shimi.comn.viewmodel

import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.ApiService

//创建一个ApiService对象，返回引用
internal object ApiServiceProvider : () -> ApiService {
    override fun invoke(): ApiService {
        return ServiceLocator.ServiceCreator.create(ApiService::class.java)
    }

}
