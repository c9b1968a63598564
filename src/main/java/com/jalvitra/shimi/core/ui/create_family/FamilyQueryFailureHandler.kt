/*
 * Publishes a failed family lookup on the view model's familyInfo as error data built from the
 * throwable.
 */
package com.jalvitra.shimi.core.ui.create_family

import com.jalvitra.shimi.comn.request.toErrorData

class FamilyQueryFailureHandler(
    private val viewModel: FamilyCreateViewModel
) : suspend (Throwable) -> Unit {

    override suspend operator fun invoke(throwable: Throwable) {
        viewModel.familyInfo.value = throwable.toErrorData()
    }
}
