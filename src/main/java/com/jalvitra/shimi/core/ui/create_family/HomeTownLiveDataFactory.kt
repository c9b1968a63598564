/*
 * Supplies a fresh, empty MutableLiveData holding the hometown bean directly, without success or
 * error wrapping.
 */
package com.jalvitra.shimi.core.ui.create_family

import androidx.lifecycle.MutableLiveData
import com.jalvitra.shimi.comn.bean.beans.EditHomeTownBean

class HomeTownLiveDataFactory : () -> MutableLiveData<EditHomeTownBean> {
    override fun invoke(): MutableLiveData<EditHomeTownBean> {
        return MutableLiveData()
    }
}
