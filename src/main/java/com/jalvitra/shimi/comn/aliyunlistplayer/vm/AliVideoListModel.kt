package com.jalvitra.shimi.comn.aliyunlistplayer.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.bean.beans.Playlet
import com.jalvitra.shimi.comn.bean.beans.StsTokenBean
import com.jalvitra.shimi.comn.bean.beans.VideoDetailBean
import com.jalvitra.shimi.comn.bean.forms.VideoListForm
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.PlayletService
import com.jalvitra.shimi.comn.request.requestVm
import com.jalvitra.shimi.comn.request.unwrapRoot
import kotlinx.coroutines.launch

/** The player's episode list, its STS credentials and the playlet to watch next. */
class AliVideoListModel : BaseViewModel() {
    private val service = ServiceLocator.create(PlayletService::class.java)
    private val videoList = MutableLiveData<List<VideoDetailBean>>()
    private val stsToken = MutableLiveData<StsTokenBean>()
    private val nextPlaylet = MutableLiveData<Playlet>()

    fun getVideoList() = videoList

    fun getStsToken() = stsToken

    fun getNextPlaylet() = nextPlaylet

    fun loadVideoList(playlet: Playlet?, refresh: Boolean, page: Int, pageSize: Int) {
        val videoId = playlet?.videoId ?: return
        viewModelScope.launch {
            requestVm({ videoList.value = service.videoList(VideoListForm(videoId, page, pageSize)).unwrapRoot() })
        }
    }

    /** [refresh]: a timed renewal, which swaps the credentials without reloading the list. */
    fun loadStsToken(refresh: Boolean) {
        viewModelScope.launch {
            requestVm({ stsToken.value = service.stsToken().unwrapRoot().also { it.refresh = refresh } })
        }
    }

    fun loadNextPlaylet(videoId: String) {
        viewModelScope.launch {
            requestVm({ nextPlaylet.value = service.nextPlaylet(VideoListForm(videoId)).unwrapRoot() })
        }
    }
}
