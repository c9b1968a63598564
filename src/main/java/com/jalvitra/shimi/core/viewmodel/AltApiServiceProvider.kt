package com.jalvitra.shimi.core.viewmodel

import com.jalvitra.shimi.comn.net.ServiceLocator
import com.jalvitra.shimi.comn.net.api.UserService

 /**
  * Every call repeats the ServiceLocator lookup for UserService; no instance is kept.
  */
 private object AltApiServiceProvider : () -> UserService by { ServiceLocator.get(UserService::class.java) }
