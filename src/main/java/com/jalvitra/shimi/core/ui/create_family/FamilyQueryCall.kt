/*
 * Loads one family's editable info by id through the view model's family service, unwraps the
 * response root and publishes it as success data on familyInfo.
 */
package com.jalvitra.shimi.core.ui.create_family

import com.jalvitra.shimi.comn.bean.beans.FamilyEditInfo
import com.jalvitra.shimi.comn.bean.forms.FamilyIdForm
import com.jalvitra.shimi.comn.request.toSuccessData
import com.jalvitra.shimi.comn.request.unwrapRoot

class FamilyQueryCall(
    private val viewModel: FamilyCreateViewModel,
    private val familyId: Long
) : suspend () -> Unit {

    override suspend operator fun invoke() {
        val form = FamilyIdForm(familyId)
        val result = viewModel.familyService.queryFamily(form)
            .unwrapRoot<FamilyEditInfo>()
        // LiveData rules require setting value on the main thread; a throw above skips this line
        // entirely.
        viewModel.familyInfo.value = result.toSuccessData()
    }
}
