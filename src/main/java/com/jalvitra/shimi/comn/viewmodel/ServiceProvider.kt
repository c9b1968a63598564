package com.jalvitra.shimi.comn.viewmodel

import com.jalvitra.shimi.comn.locator.ServiceLocator
import com.jalvitra.shimi.comn.locator.services.UserService

internal object ServiceProvider : () -> UserService {
    override fun invoke(): UserService {
        // Looks the service up again on every call; this object keeps no reference.
        return ServiceLocator.ServiceCreator.get(UserService::class.java)
    }

}
