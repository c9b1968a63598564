/*
 * Builds the UserService from ServiceLocator each time this provider object is invoked as a
 * function.
 */
package com.jalvitra.shimi.core.viewmodel

import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.UserService

 private object AltApiServiceProvider : () -> UserService by { ServiceLocator.create(UserService::class.java) }
