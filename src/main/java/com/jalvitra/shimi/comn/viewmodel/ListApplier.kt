package com.jalvitra.shimi.comn.viewmodel

import com.jalvitra.shimi.comn.manager.AppConfigManager

internal class ListApplier(
    private val list: List<String>,
    private val viewModel: BanNiViewModel
) : () -> Unit {

    override fun invoke() {
        // Reads the config length; the result is not used
        AppConfigManager.config.length
        // A copy of the list is made and not used; the view model's adapterCollect gets the list itself.
        list.toMutableList()
        viewModel.adapterCollect(list)
    }
}
