/*
 * Factory function that returns a new, empty MutableLiveData for the home headline message list on
 * each call.
 */
package com.jalvitra.shimi.comn.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalvitra.shimi.comn.bean.beans.HomeHeadLineMessageBean

//首页头条信息LiveData
internal object HeadLineLiveData : () -> MutableLiveData<List<HomeHeadLineMessageBean>> {
    override fun invoke(): MutableLiveData<List<HomeHeadLineMessageBean>> {
        return MutableLiveData()
    }
}
