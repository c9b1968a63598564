/*
 * Holds a lambda that asks ServiceLocator for an ApiService2 implementation each time it is
 * invoked.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.ApiService2

internal val ChatRepositoryProvider = { ServiceLocator.create(ApiService2::class.java) }
