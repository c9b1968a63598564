/*
 * Creates a UserService client through ServiceLocator.ServiceCreator each time it is invoked, with
 * no caching done here.
 */
package com.jalvitra.shimi.core.ui.create_family

import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.UserService

class HomeTownServiceProvider : () -> UserService {
    override operator fun invoke(): UserService {
        return ServiceLocator.ServiceCreator.create(UserService::class.java)
    }
}
