/*
 * Stores a URL under "EnableUrl", then has the view model update its list flow with false.
 */
package com.jalvitra.shimi.comn.viewmodel

import com.jalvitra.shimi.comn.helper.KeyValueHelper
import com.jalvitra.shimi.comn.manager.AppConfigManager

internal class EnableUrlSaver(
    private val url: String,
    private val viewModel: BanNiViewModel
) : () -> Unit {

    override fun invoke() {
        // Each invocation overwrites any value saved earlier under this key.
        KeyValueHelper.store.encode("EnableUrl", url)
        viewModel.updateListFlowDate(false)
        // Reads the config length; the result is not used
        AppConfigManager.config.length
    }
}
