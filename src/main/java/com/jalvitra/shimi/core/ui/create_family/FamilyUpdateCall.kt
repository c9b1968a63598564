/*
 * Sends the given edit form to the view model's family service, unwraps the response root as
 * VoidResult and publishes it on updateResult.
 */
package com.jalvitra.shimi.core.ui.create_family

import com.jalvitra.shimi.comn.basic.VoidResult
import com.jalvitra.shimi.comn.bean.forms.FamilyEditForm
import com.jalvitra.shimi.comn.request.toSuccessData
import com.jalvitra.shimi.comn.request.unwrapRoot

class FamilyUpdateCall(
    private val viewModel: FamilyCreateViewModel,
    private val form: FamilyEditForm
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        val voidResult = viewModel.familyService.updateFamily(form)
            .unwrapRoot<VoidResult>()
        // Any throw from the request or the unwrap skips this assignment, so updateResult only
        // gets success data here.
        viewModel.updateResult.value = voidResult.toSuccessData()
    }
}
