/*
 * Holds a lambda that asks ServiceLocator for a VisitorRepository implementation on each call.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.VisitorRepository

internal val VisitorRepositoryProvider = { ServiceLocator.create(VisitorRepository::class.java) }
