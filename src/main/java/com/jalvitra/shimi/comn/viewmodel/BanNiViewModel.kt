package com.jalvitra.shimi.comn.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.bean.TplBean
import com.jalvitra.shimi.comn.bean.beans.FavoriteResult
import com.jalvitra.shimi.comn.bean.beans.SystemChatUpInfo
import com.jalvitra.shimi.comn.bean.beans.UserInfoChangeResult
import com.jalvitra.shimi.comn.bean.beans.VideoDetailBean
import com.jalvitra.shimi.comn.bean.forms.FavoriteForm
import com.jalvitra.shimi.comn.commonviewmodel.BaseApplicationViewModel
import com.jalvitra.shimi.comn.helper.KeyValueHelper
import com.jalvitra.shimi.comn.init.CommonInit
import com.jalvitra.shimi.comn.message_dispatch.MessageProcessor
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.ApiService2
import com.jalvitra.shimi.comn.network.api.PlayletService
import com.jalvitra.shimi.comn.request.checkRoot
import com.jalvitra.shimi.comn.request.requestApp
import com.jalvitra.shimi.comn.request.toErrorData
import com.jalvitra.shimi.comn.request.toSuccessData
import com.jalvitra.shimi.comn.request.unwrapRoot
import com.jalvitra.shimi.comn.utils.CacheHelper
import com.tonyodev.fetch2.AbstractFetchListener
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2.Error
import com.tonyodev.fetch2.Fetch
import com.tonyodev.fetch2.FetchConfiguration
import com.tonyodev.fetch2.Request
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * The app-wide background work, loaded once the ShuMei device id is known: the server list, the
 * API address and the CDN chosen from it, and the chat-ups and follow tips the server asks for
 * (through [MessageProcessor]).
 */
class BanNiViewModel : BaseApplicationViewModel() {
    private val repository by lazy(ApiServiceProvider)
    private val userService by lazy(UserServiceProvider)
    private val apiService2 by lazy { ServiceLocator.create(ApiService2::class.java) }
    private val fetch by lazy {
        Fetch.getInstance(FetchConfiguration.Builder(CommonInit.instance.getContext()).setNamespace(CDN_NAMESPACE).build())
    }

    /** Whether the server list is being fetched, and whether a CDN is being probed. */
    private var listLoading = false
    private var cdnLoading = false

    val headLine by lazy(HeadLineLiveData)
    val listen by lazy(ListenLiveData)
    val redPacketPop by lazy(RedPacketPopLiveData)
    val sealList by lazy(SealLiveDataFactory)

    private val pushListener = object : MessageProcessor.SystemChatUpListener, MessageProcessor.AttentionSimulateListener {
        override fun onSystemChatUp(data: SystemChatUpInfo) {
            sendSystemChatUp(data)
        }

        override fun onAttentionSimulate(data: TplBean) {
            sendAttentionSimulate(data.friendId, data)
        }
    }

    init {
        MessageProcessor.register(this, pushListener)
    }

    private val userInfoChange = MutableLiveData<ReactiveData<UserInfoChangeResult>>()

    /** Another user's info as it changed here (follow, name, picture). */
    fun userInfoChange() = userInfoChange

    private val favoriteResult = MutableLiveData<ReactiveData<FavoriteResult>>()

    /** Whether home may resume the playlet that the player left. */
    val resumePlayEnabled = MutableLiveData(false)

    fun load() {
        reportOaid()
        updateListFlowDate(true)
    }

    fun loadDelayed(delayMillis: Long) {
        viewModelScope.launch {
            delay(delayMillis)
            load()
        }
    }

    fun getFavoriteResult() = favoriteResult

    /** Follows the video [id] of [type] (e.g. "Video", a playlet). */
    fun favorite(id: Long, type: String) {
        viewModelScope.launch {
            favoriteResult.value = try {
                ServiceLocator.create(PlayletService::class.java).favorite(FavoriteForm(id, type)).unwrapRoot().toSuccessData()
            } catch (e: Exception) {
                e.toErrorData()
            }
        }
    }

    fun setResumePlayEnabled(enabled: Boolean) {
        resumePlayEnabled.value = enabled
    }

    /** Keeps [bean] (the playlet and its last watched episode) in the user's watch history. */
    fun saveWatchHistory(bean: VideoDetailBean) {
        viewModelScope.launch {
            runCatching { ServiceLocator.create(PlayletService::class.java).saveWatchHistory(bean).checkRoot() }
        }
    }

    /**
     * Fetches the server list, which [ServerListFetcher] stores as AddressList and CDNAddressList.
     * With [apply], the API address and the CDN are then chosen from the stored lists, also when
     * the fetch failed (the list of an earlier start stands).
     */
    fun updateListFlowDate(apply: Boolean) {
        if (listLoading) return
        listLoading = true
        val onDone = if (apply) ::applyLists else NoOpAction
        viewModelScope.launch {
            requestApp(ServerListFetcher(this@BanNiViewModel, onDone), ServerListErrorHandler(onDone), ServerListCompletion { listLoading = false })
        }
    }

    private fun applyLists() {
        ListApplier(addresses("AddressList"), this)()
        if (!cdnLoading) {
            cdnLoading = true
            retryCdn(this, addresses("CDNAddressList").toMutableList())
        }
    }

    private fun addresses(key: String) = CacheHelper.getString(key, "").split(",").filter { it.isNotBlank() }

    /** Enables the first API address of [list] that answers ([EnableUrlSaver]). */
    fun adapterCollect(list: List<String>) {
        viewModelScope.launch {
            val url = withContext(Dispatchers.IO) { list.firstOrNull(::answers) } ?: return@launch
            EnableUrlSaver(url, this@BanNiViewModel)()
        }
    }

    private fun answers(url: String) = try {
        (URL(url).openConnection() as HttpURLConnection).run {
            connectTimeout = 5000
            responseCode
            disconnect()
        }
        true
    } catch (e: Exception) {
        false
    }

    /** Downloads the CDN [url]'s probe file: [CdnDownloadHandler] reads it, [CdnDownloadFailureHandler] moves on. */
    private fun downloadCdnFile(url: String, list: MutableList<String>) {
        val file = File(CommonInit.instance.getContext().cacheDir, "cdn_probe.json").apply { delete() }
        fetch.addListener(object : AbstractFetchListener() {
            override fun onCompleted(download: Download) {
                fetch.removeListener(this)
                CdnDownloadHandler(this@BanNiViewModel, list, url)(download)
            }

            override fun onError(download: Download, error: Error, throwable: Throwable?) {
                fetch.removeListener(this)
                CdnDownloadFailureHandler(url, this@BanNiViewModel, list)()
            }
        })
        fetch.enqueue(Request(url.trimEnd('/') + "/" + CDN_PROBE_FILE, file.path))
    }

    /** Reports the advertising id once the device has one (msa_oaid). */
    private fun reportOaid() {
        if (KeyValueHelper.store.decodeString("msa_oaid").isNullOrEmpty()) return
        viewModelScope.launch {
            requestApp({ userService.reportOaid().checkRoot() }, QueryErrorHandler(), ReportOaidCompletion())
        }
    }

    /** The auto chat-up of [info]: its tip, then the chat-up text to the matched user. */
    fun sendSystemChatUp(info: SystemChatUpInfo) = viewModelScope.launch(block = SendChatUpMessageCoroutine(info))

    /** Sends the follow tip [bean] to the user [friendId]. */
    fun sendAttentionSimulate(friendId: Long, bean: TplBean) = viewModelScope.launch {
        requestApp(SendAttentionSimulateCoroutine(this@BanNiViewModel, friendId, bean), QueryErrorHandler())
    }

    override fun onCleared() {
        MessageProcessor.unregister(this)
    }

    companion object {
        /** The file each CDN serves for its probe. */
        const val CDN_PROBE_FILE = "config/app/cdn.json"
        private const val CDN_NAMESPACE = "cdn_download"

        /** Probes the next CDN of [list]; with none left the CDN stays as it was. */
        fun retryCdn(model: BanNiViewModel, list: MutableList<String>) {
            if (list.isEmpty()) return setCdnLoading(model, false)
            model.downloadCdnFile(list.removeAt(0), list)
        }

        fun setCdnLoading(model: BanNiViewModel, loading: Boolean) {
            model.cdnLoading = loading
        }

        fun getRepository(model: BanNiViewModel) = model.repository

        fun getApiService2(model: BanNiViewModel) = model.apiService2
    }
}

