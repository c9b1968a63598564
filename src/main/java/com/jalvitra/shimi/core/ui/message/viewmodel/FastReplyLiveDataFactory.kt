/*
 * Creates a new MutableLiveData for one FastReplyBean on each call; it holds null until something
 * sets its value.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalvitra.shimi.comn.bean.beans.FastReplyBean

/**
 * 快捷回复信息
 */
internal object FastReplyLiveDataFactory : Function0<MutableLiveData<FastReplyBean>> {
    override fun invoke(): MutableLiveData<FastReplyBean> = MutableLiveData()
}
