/*
 * Each invoke returns a new, empty MutableLiveData of a RedPacketInfo list; it holds no list, not
 * even an empty one, until set.
 */
package com.jalvitra.shimi.core.ui.message.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalvitra.shimi.comn.bean.beans.RedPacketInfo

internal object RedPacketListLiveDataFactory : Function0<MutableLiveData<List<RedPacketInfo>>> {
    override fun invoke(): MutableLiveData<List<RedPacketInfo>> = MutableLiveData()
}
