/*
 * Fetches the close-confidant ranking for the page's user and publishes the unwrapped result.
 */
package com.jalvitra.shimi.core.viewmodel

import com.jalvitra.shimi.comn.bean.forms.UserIdForm
import com.jalvitra.shimi.comn.request.unwrapRoot

internal suspend fun HomePageViewModel.closeConfidantRankCoroutine() {
    // The LiveData is assigned only after the suspending request and unwrapRoot complete.
    closeConfidantRank.value = unwrapRoot(apiService.closeConfidantRank(UserIdForm(userId)))
}
