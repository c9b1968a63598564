/*
 * Factory function that returns a new, empty MutableLiveData for red packet popup info on each
 * call.
 */
package com.jalvitra.shimi.comn.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jalvitra.shimi.comn.bean.beans.DownLoadRedPacketPopInfo

internal object RedPacketPopLiveData : () -> MutableLiveData<DownLoadRedPacketPopInfo> {
    override fun invoke(): MutableLiveData<DownLoadRedPacketPopInfo> {
        return MutableLiveData()
    }
}
