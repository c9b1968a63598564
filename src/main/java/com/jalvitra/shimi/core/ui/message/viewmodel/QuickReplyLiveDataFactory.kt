/*
 * Builds a new MutableLiveData for a single QuickReplyBean on each call; it stays empty until a
 * value is set.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalvitra.shimi.comn.bean.beans.QuickReplyBean

internal object QuickReplyLiveDataFactory : Function0<MutableLiveData<QuickReplyBean>> {
    override fun invoke(): MutableLiveData<QuickReplyBean> = MutableLiveData()
}
