/*
 * Builds a new MutableLiveData for one selected QuickReplyBean on each call; it starts with no
 * value.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalvitra.shimi.comn.bean.beans.QuickReplyBean

internal object SelectedQuickReplyLiveDataFactory : Function0<MutableLiveData<QuickReplyBean>> {
    override fun invoke(): MutableLiveData<QuickReplyBean> = MutableLiveData()
}
