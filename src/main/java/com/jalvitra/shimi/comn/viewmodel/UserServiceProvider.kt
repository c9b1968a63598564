/*
 * Acts as a callable provider of UserService: each invocation delegates to
 * ServiceLocator.ServiceCreator.create with the UserService class.
 */
package com.jalvitra.shimi.comn.viewmodel

import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.UserService

internal object UserServiceProvider : () -> UserService {
    override fun invoke(): UserService {
        return ServiceLocator.ServiceCreator.create(UserService::class.java)
    }

}
