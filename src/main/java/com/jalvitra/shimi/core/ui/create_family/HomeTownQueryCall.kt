/*
 * Requests hometown data from the view model's hometown service, tagged with the cached version,
 * and posts the raw unwrapped bean to homeTown.
 */
package com.jalvitra.shimi.core.ui.create_family

import com.jalvitra.shimi.comn.bean.beans.EditHomeTownBean
import com.jalvitra.shimi.comn.bean.forms.HomeTownVersionForm
import com.jalvitra.shimi.comn.request.unwrapRoot
import com.jalvitra.shimi.comn.utils.CacheHelper

class HomeTownQueryCall(
    private val viewModel: FamilyCreateViewModel
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        val version = CacheHelper.getInt("Province_City_Version", 0)
        // A cached 0 means no stored version, so the no-argument form is sent; a cached 5 sends
        // HomeTownVersionForm(5).
        val form = if (version == 0) HomeTownVersionForm() else HomeTownVersionForm(version)
        val result = viewModel.homeTownService.queryHomeTown(form)
            .unwrapRoot<EditHomeTownBean>()
        viewModel.homeTown.value = result
    }
}
