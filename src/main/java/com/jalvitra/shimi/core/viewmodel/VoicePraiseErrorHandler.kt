package com.jalvitra.shimi.core.viewmodel

 /**
  * Does nothing with the throwable; no state or UI is updated here.
  */
 private suspend fun HomePageViewModel.voicePraiseErrorHandler(throwable: Throwable) {

}
