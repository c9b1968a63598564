/*
 * Builds a new MutableLiveData for a list of QuickReplyBean on each call; no list is set until a
 * caller assigns one.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalvitra.shimi.comn.bean.beans.QuickReplyBean

/**
 * 快捷回复列表
 */
internal object QuickReplyListLiveDataFactory : Function0<MutableLiveData<List<QuickReplyBean>>> {
    override fun invoke(): MutableLiveData<List<QuickReplyBean>> {
        return MutableLiveData()
    }
}
