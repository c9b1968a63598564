/*
 * Singleton supplier, usable wherever a () -> MutableLiveData<List<UserDataTab>> is expected.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalvitra.shimi.comn.bean.beans.UserDataTab

//UserTabListLiveDataFactory: 生产标签页列表 LiveData 的工厂闭包。
internal object UserTabListLiveDataFactory : () -> MutableLiveData<List<UserDataTab>> {
    /**
     * Each call builds a separate holder whose value stays null until one is set.
     */
    override fun invoke() = MutableLiveData<List<UserDataTab>>()
}
