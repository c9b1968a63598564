package com.jalvitra.shimi.comn.viewmodel

import com.jalvitra.shimi.comn.manager.AppConfigManager
import kotlin.collections.w

private class ListApplier(
    private val list: List<String>,
    private val viewModel: BanNiViewModel
) : () -> Unit {

    override fun invoke() {
        // Reads the config length; the result is not used
        AppConfigManager.config.length
        // The same list goes first to w.J0, then to the view model's adapterCollect.
        w.J0(list)
        viewModel.adapterCollect(list)
    }
}
