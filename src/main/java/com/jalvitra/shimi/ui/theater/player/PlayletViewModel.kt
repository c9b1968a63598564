/*
 * Every call goes through request, which launches in viewModelScope and toasts a ResponseError's
 * busiMessage on failure. Results land in LiveData that the player observes. reportPlayStart keeps
 * the answered log id in both the field and playLogIdLiveData, and the end and completion reports
 * take forms built by the caller. unlock publishes the episode on unlocked once the server has
 * accepted it, and the player observes that to play on.
 */
package com.jalvitra.shimi.ui.theater.player

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.basic.ResponseError
import com.jalvitra.shimi.comn.bean.beans.VideoInfoBean
import com.jalvitra.shimi.comn.bean.beans.VideoInfoExBean
import com.jalvitra.shimi.comn.bean.forms.PlayletEndForm
import com.jalvitra.shimi.comn.bean.forms.PlayletStartForm
import com.jalvitra.shimi.comn.bean.forms.VideoInfoForm
import com.jalvitra.shimi.comn.bean.forms.VideoListForm
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.PlayletService
import com.jalvitra.shimi.comn.request.checkRoot
import com.jalvitra.shimi.comn.request.requestVm
import com.jalvitra.shimi.comn.request.unwrapRoot
import com.jalvitra.shimi.comn.utils.ToastUtils
import kotlinx.coroutines.launch

/**
 * What the user may watch of the playlet, and the reports of its plays: a play start answers the
 * log id that the episode's end or completion is reported under.
 */
class PlayletViewModel : BaseViewModel() {
    private val service = ServiceLocator.create(PlayletService::class.java)
    private val videoInfo = MutableLiveData<VideoInfoBean>()
    private val videoInfoEx = MutableLiveData<VideoInfoExBean>()
    private val playLogIdLiveData = MutableLiveData<String>()
    private val unlocked = MutableLiveData<Int>()
    /**
     * Holds the latest play start's log id, and setPlayLogId can overwrite it.
     */
    private var playLogId = ""
    /**
     * Only stored here; the player both sets and reads it.
     */
    private var startPlayTime = 0L

    fun getVideoInfo() = videoInfo

    fun getVideoInfoEx() = videoInfoEx

    fun getPlayLogIdLiveData() = playLogIdLiveData

    /** The episode unlocked by a reward ad. */
    fun getUnlocked() = unlocked

    fun getPlayLogId() = playLogId

    fun setPlayLogId(id: String) {
        playLogId = id
    }

    fun getStartPlayTime() = startPlayTime

    fun setStartPlayTime(time: Long) {
        startPlayTime = time
    }

    fun loadVideoInfo(videoId: String, videoPlatform: String, playNextSeries: Boolean) =
        request { videoInfo.value = service.videoInfo(VideoInfoForm(videoId, videoPlatform, playNextSeries)).unwrapRoot() }

    fun loadVideoInfoEx() = request { videoInfoEx.value = service.videoInfoEx().unwrapRoot() }

    fun reportPlayStart(form: PlayletStartForm) = request {
        // The field is set before the LiveData, so an observer that calls getPlayLogId sees the
        // same id.
        playLogId = service.playStart(form).unwrapRoot()
        playLogIdLiveData.value = playLogId
    }

    fun reportPlayEnd(form: PlayletEndForm) = request { service.playEnd(form).checkRoot() }

    fun reportPlayComplete(form: PlayletEndForm) = request { service.playComplete(form).checkRoot() }

    /**
     * unlocked is set only once checkRoot has passed. On failure the toast shows and no episode is
     * published.
     */
    fun unlock(videoId: String, episode: Int) = request {
        service.unlock(VideoListForm(videoId, episode = episode)).checkRoot()
        unlocked.value = episode
    }

    private fun request(block: suspend () -> Unit) {
        // A failure that is not a ResponseError passes null to ToastUtils.show.
        viewModelScope.launch { requestVm(block, { ToastUtils.show((it as? ResponseError)?.busiMessage) }) }
    }
}
