/*
 * Singleton supplier, usable wherever a () -> MutableLiveData<SocialListBean> is expected.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalvitra.shimi.comn.bean.beans.SocialListBean

//SocialListLiveDataFactory: 生产社交列表 LiveData 的工厂闭包。
internal object SocialListLiveDataFactory : () -> MutableLiveData<SocialListBean> {
    /**
     * Each call returns a new holder with no value set, so callers never share one.
     */
    override fun invoke() = MutableLiveData<SocialListBean>()
}
