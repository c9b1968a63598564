package com.jalvitra.shimi.core.viewmodel

 /**
  * Only prints the trace; blacked and homePageInfo are left untouched here.
  */
 private suspend fun HomePageViewModel.blackUserErrorHandler(exception: Throwable) {
    exception.printStackTrace()
}
