/*
 * Builds the ApiService2 from ServiceLocator each time this provider object is invoked as a
 * function.
 */
package com.jalvitra.shimi.core.viewmodel

import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.ApiService2

internal object ApiServiceProvider : () -> ApiService2 by { ServiceLocator.create(ApiService2::class.java) }
