/*
 * Likes the user's voice clip on the server, then updates the cached like state and count.
 */
package com.jalvitra.shimi.core.viewmodel

import com.jalvitra.shimi.comn.bean.forms.FriendIdForm
import com.jalvitra.shimi.comn.request.unwrapRoot

internal suspend fun HomePageViewModel.voicePraiseCoroutine() {
    unwrapRoot(apiService.praiseVoice(FriendIdForm(userId))).run {
        // Skipped when page info or its voice is null; otherwise a likeCount of 4 becomes 5.
        homePageInfo.value?.voice?.apply {
            like = "True"
            likeCount++
        }
    }
    // This flag is set even when no cached voice info was updated.
    voicePraised.value = "True"
}
