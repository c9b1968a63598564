/*
 * Writes a failed family creation into the view model's createResult, turning the throwable into
 * error data.
 */
package com.jalvitra.shimi.core.ui.create_family

import com.jalvitra.shimi.comn.request.toErrorData

class FamilyCreateFailureHandler(
    private val viewModel: FamilyCreateViewModel
) : suspend (Throwable) -> Unit {

    override suspend operator fun invoke(throwable: Throwable) {
        viewModel.createResult.value = throwable.toErrorData()
    }
}
