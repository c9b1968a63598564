package com.jalvitra.shimi.core.viewmodel

import com.jalvitra.shimi.comn.net.ServiceLocator
import com.jalvitra.shimi.comn.net.api.ApiService2

 /**
  * Each call looks ApiService2 up in ServiceLocator again; nothing is stored here.
  */
 private object ApiServiceProvider : () -> ApiService2 by { ServiceLocator.get(ApiService2::class.java) }
