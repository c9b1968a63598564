/*
 * Sends a block request for the home page's user and then marks that user as blocked locally.
 */
package com.jalvitra.shimi.core.viewmodel

import com.jalvitra.shimi.comn.bean.forms.FriendIdForm
import com.jalvitra.shimi.comn.request.unwrapRoot
import com.jalvitra.shimi.comn.utils.ToastUtils

internal suspend fun HomePageViewModel.blackUserCoroutine() {
    // The block request carries the viewed user's id in a FriendIdForm; the updates below run only
    // once unwrapRoot returns.
    unwrapRoot(apiService.blackUser(FriendIdForm(userId))).run {

        // Both the observable flag and the cached page info are set, so observers and later reads
        // of homePageInfo agree; the info update is skipped when no page info is loaded.
        blacked.value = "True"
        homePageInfo.value?.black = "True"
        ToastUtils.show("拉黑成功")

    }
}
