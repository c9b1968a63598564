/*
 * Creates an ApiService2 client through ServiceLocator.ServiceCreator each time it is invoked,
 * with no caching done here.
 */
package com.jalvitra.shimi.core.ui.create_family

import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.ApiService2

class FamilyServiceProvider : () -> ApiService2 {
    override operator fun invoke(): ApiService2 {
        return ServiceLocator.ServiceCreator.create(ApiService2::class.java)
    }
}
