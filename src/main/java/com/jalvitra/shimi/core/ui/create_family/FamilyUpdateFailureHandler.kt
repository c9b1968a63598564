/*
 * Publishes a failed family update on the view model's updateResult as error data derived from the
 * throwable.
 */
package com.jalvitra.shimi.core.ui.create_family

import com.jalvitra.shimi.comn.request.toErrorData

class FamilyUpdateFailureHandler(
    private val viewModel: FamilyCreateViewModel
) : suspend (Throwable) -> Unit {

    override suspend operator fun invoke(throwable: Throwable) {
        viewModel.updateResult.value = throwable.toErrorData()
    }
}
