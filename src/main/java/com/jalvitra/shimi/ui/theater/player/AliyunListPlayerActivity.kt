/*
 * Plays one playlet's episodes in a vertical list player, with the playlet taken from the
 * launching intent. Loading runs as a chain: video info sets episode counts and requests an STS
 * token; the token sets the player credentials, schedules its own refresh and, on a first load,
 * requests the episode list; the list is then fed to the player with a random UUID per media id.
 * Player callbacks reach private methods through weak-reference listener classes. Those methods
 * report play start, end and completion, keep the 1-based current episode and its labels in sync,
 * and decide whether to show an interstitial ad, a countdown or the VIP unlock page. The current
 * episode, ad timing state and subscriptions are shared across these paths, and onDestroy saves
 * history, caches the playlet and runs one leave-page ad check.
 */
package com.jalvitra.shimi.ui.theater.player

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.aliyun.player.source.StsInfo
import com.blankj.utilcode.util.BarUtils
import com.cicada.player.utils.Logger
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.aliyunlistplayer.NetWatchdog
import com.jalvitra.shimi.comn.aliyunlistplayer.view.AliyunListPlayerView
import com.jalvitra.shimi.comn.aliyunlistplayer.vm.AliVideoListModel
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.bean.beans.FavoriteResult
import com.jalvitra.shimi.comn.bean.beans.Playlet
import com.jalvitra.shimi.comn.bean.beans.StsTokenBean
import com.jalvitra.shimi.comn.bean.beans.VideoDetailBean
import com.jalvitra.shimi.comn.bean.beans.VideoInfoBean
import com.jalvitra.shimi.comn.bean.beans.VideoInfoExBean
import com.jalvitra.shimi.comn.bean.beans.VipBtnInfo
import com.jalvitra.shimi.comn.bean.events.ResumeHomePlay
import com.jalvitra.shimi.comn.bean.forms.PlayletEndForm
import com.jalvitra.shimi.comn.bean.forms.PlayletStartForm
import com.jalvitra.shimi.comn.ext.dp2px
import com.jalvitra.shimi.comn.ext.gone
import com.jalvitra.shimi.comn.ext.loadUrl
import com.jalvitra.shimi.comn.ext.onSingleClick
import com.jalvitra.shimi.comn.ext.reportClick
import com.jalvitra.shimi.comn.ext.reportEvent
import com.jalvitra.shimi.comn.ext.visible
import com.jalvitra.shimi.comn.helper.PlayerPageHelper
import com.jalvitra.shimi.comn.init.CommonInit
import com.jalvitra.shimi.comn.interfaces.routerservice.AdCallback
import com.jalvitra.shimi.comn.interfaces.routerservice.AdCallbackInfo
import com.jalvitra.shimi.comn.manager.AdManager
import com.jalvitra.shimi.comn.manager.AppConfigManager
import com.jalvitra.shimi.comn.manager.PlayletCacheManager
import com.jalvitra.shimi.comn.manager.record.PlayRecordManager
import com.jalvitra.shimi.comn.ui.web.WebActivity
import com.jalvitra.shimi.comn.utils.ColorParser
import com.jalvitra.shimi.comn.utils.FrescoUtils
import com.jalvitra.shimi.comn.utils.TimeFormatUtils
import com.jalvitra.shimi.comn.utils.ToastUtils
import com.jalvitra.shimi.comn.utils.getStatusBarHeight
import com.jalvitra.shimi.ui.theater.dialog.OnVideoEndListener
import com.jalvitra.shimi.ui.theater.dialog.VideoEndDialog
import com.noober.background.view.BLConstraintLayout
import com.noober.background.view.BLTextView
import com.noober.background.view.BLView
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.lang.ref.WeakReference
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.startActivity

/**
 * Opened through the router path or through start(); either way initViews needs a Playlet
 * parcelable under the "Playlet" extra, or the page finishes at once.
 */
@Route(path = "/app/activity/AliPlay")
class AliyunListPlayerActivity : BasePlayletActivity() {
    companion object {
        fun start(activity: Activity, playlet: Playlet) {
            // Uses the key "Playlet", which is the same key initViews reads back with
            // getParcelableExtra.
            activity.startActivity<AliyunListPlayerActivity>("Playlet" to playlet)
        }
    }

    /**
     * Forwards network transitions from the watchdog through a weak reference, so the listener
     * does not keep the activity alive; once the activity is collected, every callback is silently
     * dropped.
     */
    private class NetConnectionListener constructor(activity: AliyunListPlayerActivity) :
        NetWatchdog.NetChangeListener {

        private val activityRef: WeakReference<AliyunListPlayerActivity> = WeakReference(activity)

        override fun onWifiTo4G() {
            activityRef.get()?.onNetConnectedHint()
        }

        override fun onNetDisconnected() {
            activityRef.get()?.onNetDisconnected()
        }

        override fun on4GToWifi() {
            activityRef.get()?.onNetReconnected()
        }
    }

    /**
     * Relays connect and disconnect notices through a weak reference; losing the connection shows
     * the "no network" toast.
     */
    private class NetChangeListener constructor(activity: AliyunListPlayerActivity) :
        NetWatchdog.NetConnectedListener {
        private val activityRef: WeakReference<AliyunListPlayerActivity> =
            WeakReference(activity)

        override fun onReNetConnected(isMobileNet: Boolean) {
            activityRef.get()?.onNetChangeState(isMobileNet)
        }

        override fun onNetUnConnected() {
            activityRef.get()?.showNoNetworkToast()
        }
    }


    /**
     * Turns player view callbacks into activity calls through a weak reference. Positions arrive
     * as 0-based list indices, and the activity methods add one where a 1-based episode number is
     * needed.
     */
    private class PlayerEventListener constructor(activity: AliyunListPlayerActivity) :
        AliyunListPlayerView.OnPlayLetListener {

        private val activityRef: WeakReference<AliyunListPlayerActivity> =
            WeakReference(activity)

        override fun onPageSelected(position: Int) {
            activityRef.get()?.onPlayletSwitched(position)
        }

        override fun onError(errorCode: Int) {
            activityRef.get()?.onError(errorCode)
        }

        override fun onSwitch() {
            activityRef.get()?.requestPlayletDetail()
        }

        override fun onResumePlay() {
            activityRef.get()?.resumePlayer()
        }

        override fun onPreload(list: ArrayList<Int>) {

        }

        /**
         * Fires when the first frame renders, which is when the visible episode number and labels
         * are updated.
         */
        override fun onRenderingStart(position: Int) {
            activityRef.get()?.updateCurrentEpisode(position)
        }

        override fun onStart(position: Int, duration: Int) {
            activityRef.get()?.onPlayStarted(position, duration)
        }

        override fun onPageRelease(position: Int, duration: Long) {
            activityRef.get()?.reportPlayDuration(position, duration)
        }

        /**
         * The position is compared against the episode duration in milliseconds to find the last
         * 5.5 seconds of playback.
         */
        override fun onPlayDuration(position: Int) {
            activityRef.get()?.checkInterstitialOnPosition(position)
        }

        override fun onLoadFinish() {
        }

        override fun onPrepare(position: Int) {
            activityRef.get()?.onPlayPrepare(position)
        }

        override fun onCompletion(position: Int) {
            activityRef.get()?.onPlayCompletion(position)
        }

        /**
         * A blocked swipe is treated as a request for the episode after the current one, which
         * goes through the VIP/unlock check.
         */
        override fun onBlock() {
            activityRef.get()?.blockNextEpisode()
        }

        override fun onPausePlay() {
            activityRef.get()?.pausePlayer()
        }

        override fun onPlayNext() {
            activityRef.get()?.playNextEpisode()
        }

        override fun onLoadMore() {
        }
    }

    /**
     * A load-more raises the loadingMore flag; a refresh clears it and resets lastIndex to -1.
     */
    private class LoadMoreRefreshListener constructor(activity: AliyunListPlayerActivity) :
        AliyunListPlayerView.OnRefreshDataListener {

        private val activityRef: WeakReference<AliyunListPlayerActivity> =
            WeakReference(activity)

        override fun onLoadMore() {
            activityRef.get()?.markLoadingMore()
        }

        override fun onRefresh() {
            activityRef.get()?.resetPlayState()
        }
    }


    /**
     * Created in setupListeners, started in onStart and stopped in onStop; until initViews creates
     * it, the start and stop calls do nothing.
     */
    private var netWatchdog: NetWatchdog? = null
    /**
     * 是否正在加载更多
     */
    private var loadingMore = false
    /**
     * Built in initViews only after a playlet was found; when the page finishes early it stays
     * null, so every use goes through a null check.
     */
    var playerView: AliyunListPlayerView? = null

    var isSwitch = false
    /**
     * Set from video info; it selects which eCPM threshold checkInterstitialAdShow applies.
     */
    var isVip = false
    /**
     * Raised when an episode is held back for VIP or unlock and passed to the player in onResume
     * so playback stays held; unlockCurrent clears it.
     */
    var needBlock = false
    /**
     * Recomputed after each list load and handed to setData on the next load, together with
     * isBlock.
     */
    var blockIndex = 0
    /**
     * Set from video info; when true, every page switch preloads both a reward ad and an
     * interstitial ad.
     */
    var switchPreload = false

    /**
     * Set in onStop so that the next onResume preloads a reward ad once and then clears the flag.
     */
    private var wasStopped: Boolean = false

    /**
     * Seconds left until the STS token expires; startStsRefreshTimer uses it as both the first
     * delay and the period.
     */
    var stsTime = 0L
    /**
     * Subscription of the STS refresh timer; cancelStsTimer disposes it and sets it back to null.
     */
    var disposable: Disposable? = null
    /**
     * Set by unlockCurrent, passed into setData on the next list load, and cleared after that
     * load.
     */
    var isBlock: Boolean = false

    /**
     * Millisecond timestamp of page open or of the last ad decision that was due now; the minimum
     * gap between interstitials is measured from it.
     */
    var startTime: Long = 0L
    private var vipFreeDisposable: Disposable? = null
    /**
     * Keeps the near-end ad countdown to one per episode; onPlayStarted resets it.
     */
    private var checkedOne: Boolean = false
    /**
     * True between the ad's onShow and onClose, so that a second interstitial is not stacked on
     * top of the first.
     */
    private var interstitialAdShowing: Boolean = false
    /**
     * Subscription of the on-screen ad countdown; a new countdown disposes the old one first.
     */
    private var ttlDisposable: Disposable? = null

    private var lastIndex: Int = -1 //  最后一集的角标

    private val videoListModel by viewModels<AliVideoListModel>()
    /**
     * Maps a list index to the UUID generated for that episode; it is filled in onVideoListLoaded
     * and handed to the player.
     */
    val correlationTable: SparseArray<String> = SparseArray()
    /**
     * Maps media id to the same UUID in insertion order. If a media id repeats, the later UUID
     * overwrites the earlier one here, while the index table keeps both.
     */
    var correlationMap: MutableMap<String, String> = LinkedHashMap()

    private fun onPlayerLogStub(
        level: Logger.LogLevel,
        message: String
    ) {
    }

    private fun showDebugToast(txt: String) {
    }

    /**
     * If checkInterstitialAdShow starts an ad, that ad's onClose calls playNext, so nothing is
     * played here. It also returns true when an ad is already showing, and then this call does
     * nothing. Otherwise the next episode plays at once.
     */
    fun playNextEpisode() {
        if (!checkInterstitialAdShow(0, "CHECK_PLAY")) {
            logger.info("没有满足插屏广告 直接播放下一集")
            playerView?.playNext()
        }
    }

    private fun markLoadingMore() {
        loadingMore = true
    }

    @SuppressLint("LongLogTag")
    private fun onPlayCompletion(index: Int) {
        // Captured before reporting so that the duration covers the span from the recorded start
        // to completion.
        val nowMill = System.currentTimeMillis()
        Log.i("AliyunListPlayerActivity", "onDPVideoCompletion: 1111播放下一集 $index")

        // Reports only while a play log id exists and matches the playlet's id. Clearing the id
        // afterwards stops a later page release for the same play from reporting again.
        if (getPlayInfo().playLogId.isNotEmpty() && getPlayModel().getPlayLogId() == getPlaylet()?.playLogId) {
            val playletEndForm = PlayletEndForm()
            val playlet = getPlaylet()!!
            playletEndForm.videoPlatform = "BianFeng"
            playletEndForm.videoId = playlet.videoId
            playletEndForm.current = index + 1
            playletEndForm.playLogId = getPlayModel().getPlayLogId()
            // Whole seconds since onPlayStarted stored the start time; for example, a start at
            // 10_000 ms and completion at 75_500 ms gives 65.
            playletEndForm.playDuration = ((nowMill - getPlayModel().getStartPlayTime()) / 1000).toInt()
            playletEndForm.materialType = "Video"
            getPlayModel().reportPlayComplete(playletEndForm)
            getPlayModel().setPlayLogId("")
        }
    }

    /**
     * Asks the model for the playlet after this one; the result arrives through the getNextPlaylet
     * observer, which opens VideoEndDialog.
     */
    private fun requestPlayletDetail() {
        val playlet = getPlaylet()!!
        videoListModel.loadNextPlaylet(playlet.videoId)
    }

    private fun onPlayPrepare(index: Int) {
        logger.info("onPrepare $index")
        // The event label is videoId#episode, with the 0-based index turned into a 1-based episode
        // number.
        reportEvent("PlayStart", getPlaylet()!!.videoId + "#" + (index + 1))
    }

    private fun resetPlayState() {
        // Resets list bookkeeping before a refresh reloads the data.
        loadingMore = false
        lastIndex = -1
        resetPlayerState()
    }

    private fun onEpisodeSwitch(position: Int) {
        switchToEpisode(position)
    }


    /**
     * Converts the 0-based position to an episode number (position 0 becomes episode 1) and then
     * refreshes the labels that read it.
     */
    private fun updateCurrentEpisode(position: Int) {
        getPlaylet()?.current = position + 1
        showVideoEnd()
    }

    /**
     * playDuration is in milliseconds. It is stored for the near-end check and reported in
     * seconds, for example 95_400 becomes 95.
     */
    private fun onPlayStarted(index: Int, playDuration: Int) {
        val videoId = getPlaylet()!!.videoId
        val current = index + 1
        reportEvent("PlaySuccess", videoId + "#" + current)
        // Lets the near-end countdown run again for the new episode.
        checkedOne = false
        setPlayDurationValue(playDuration)
        // Used later by onPlayCompletion to compute the watched seconds.
        getPlayModel().setStartPlayTime(System.currentTimeMillis())
        val playletStartForm = PlayletStartForm()
        val playlet = getPlaylet()!!
        setCurrentValue(current)
        playletStartForm.current = current
        playletStartForm.totalDuration = playDuration / 1000
        playletStartForm.videoPlatform = "BianFeng"
        playletStartForm.videoId = playlet.videoId
        playletStartForm.materialType = "Video"
        getPlayModel().reportPlayStart(playletStartForm)

        // After 200 ms an immediate ad check runs. If an ad is started or already showing, the
        // episode is paused, and the ad's onClose resumes it because immediately is true.
        lifecycleScope.launch {
            delay(200)
            if (checkInterstitialAdShow(0, "CHECK_PLAY", true)) {
                playerView?.pause()
            }
        }
    }

    private fun onNetChangeState(isMobileNet: Boolean) {
    }

    // 播放剩余不足 5.5 秒时触发一次插屏广告倒计时检查
    private fun checkInterstitialOnPosition(position: Int) {
        // With a 60_000 ms duration and position 54_600, the remaining 5_400 is at most 5_500, so
        // a check that looks 5 seconds ahead runs. checkedOne is set whatever the check returns.
        if (getPlayDuration() - position <= 5500 && !checkedOne) {
            checkInterstitialAdShow(5000, "CHECK_PLAY")
            checkedOne = true
        }
    }

    private fun switchToEpisode(index: Int) {
        // Any index at or past vipEpisode opens the VIP page. A lower index pauses playback and is
        // loaded through onEpisodeSwitchLoad. Both paths raise needBlock.
        if (index >= getPlaylet()!!.vipEpisode) {
            showUnlockVip()
        } else {
            playerView?.pause()
            needBlock = true
            onEpisodeSwitchLoad(index)
        }
    }

    private fun blockNextEpisode() {
        // current is already 1-based, so current plus one is compared with vipEpisode directly;
        // for example, current 5 with vipEpisode 6 opens the VIP page.
        switchToEpisode(getPlaylet()!!.current + 1)
    }

    private fun showUnlockVip() {
        needBlock = true
        playerView?.pause()
        showVipFragment()
    }

    private fun showVideoEnd() {
        // Requires a playlet to be set; the title and episode labels both show the current 1-based
        // episode number.
        val playlet = getPlaylet()!!
        val episode = playlet.current

        findViewById<TextView>(R.id.tv_let_name).text =
            " 全剧" + playlet.totalEpisode + "集 已完结"
        findViewById<TextView>(R.id.tv_name).text = playlet.videoName
        findViewById<TextView>(R.id.tv_title).text = "第" + (episode) + "集"
        if (playlet.finishStatus == "Finish") {
            findViewById<TextView>(R.id.tv_episode).text = "第" + (episode) + "集"
        } else {
            findViewById<TextView>(R.id.tv_episode).text = "第" + (episode) + "集"
        }
    }

    // 检查是否展示插屏广告，已展示或正在展示时返回 true
    private fun checkInterstitialAdShow(
        delay: Int,
        type: String,
        immediately: Boolean = false
    ): Boolean {
        // The current ad eCPM, compared below with the VIP or non-VIP threshold from the ad
        // config.
        val localPrice = AdManager.getCurrentEcpm()
        val config = AdManager.getAdConfig()
        // Milliseconds since startTime, pushed forward by delay so a 5 s look-ahead check judges
        // the moment the ad would actually appear; for example, 86 s elapsed plus 5 s is 91_000
        // ms, which is over an insertSecond of 90.
        val currentTime =
            System.currentTimeMillis() + delay - startTime
        logger.info(
            "checkInterstitialAdShow isVip=$isVip cPrice=$localPrice lastIndex=${getLastPlayIndex()} unlockIndex=${unlockIndex()} lasBlockAdIndex=${getLastBlockAdIndex()} totalEpisode =${getPlaylet()!!.totalEpisode} duration=$currentTime config=$config" + "isInterstitialAdShow=$interstitialAdShowing"
        )
        // Immediate checks at episode start are skipped while the last played index is at most 1.
        if (immediately && getLastPlayIndex() <= 1) {
            return false
        }
        // No ad and no countdown once the last played index has reached the total episode count.
        if (getLastPlayIndex() >= getPlaylet()!!.totalEpisode) {
            return false
        }

        // Below the unlock index, ads follow the config rules. At or beyond it, only a look-ahead
        // check reacts, and it only shows the countdown.
        if (getLastPlayIndex() < unlockIndex()) {
            // All of these must hold: inserts are enabled, the gap has passed, and this index
            // differs from the last block-ad index. One of these must also hold: a VIP above the
            // VIP eCPM, a non-VIP past the watch-count threshold and above the normal eCPM, or a
            // leave-page check, which skips the price and count rules.
            if (config.openInsertAd && (currentTime > config.insertSecond * 1000) && getLastPlayIndex() != getLastBlockAdIndex()
                && ((isVip && config.vipInsertEcpm < localPrice) ||
                        (!isVip && getWatchCount() >= config.insertShowThreshold && config.insertEcpm < localPrice)
                        || type == "QUITE_PAGE")
            ) {
                if (delay == 0) {
                    // The gap restarts here, even when the ad below is skipped because one is
                    // already showing.
                    startTime = System.currentTimeMillis()
                    if (interstitialAdShowing) {
                        logger.info("如果已经有插屏广告展示了 就不再展示")
                        return true
                    }
                    logger.info("开始展示插屏广告")
                    // The ad is shown on the top activity; if there is none, the method returns
                    // false with startTime already reset.
                    val activity = CommonInit.getInstance().getTopActivity() ?: return false
                    AdManager.showInterstitialAd(activity, type,
                        object : AdCallback {
                            override fun onLoaded() {
                            }

                            override fun onShow() {
                                // Keeps the base class from resuming playback while the ad covers
                                // it.
                                setCanResume(false)
                                interstitialAdShowing = true
                            }

                            override fun onAdClick() {
                            }

                            override fun onClose(info: AdCallbackInfo) {
                                setCanResume(true)
                                interstitialAdShowing = false
                                // An immediate check paused the current episode, so it resumes it.
                                // A play-next or leave-page check continues with the next episode.
                                if (immediately) {
                                    playerView?.resume()
                                } else {
                                    playerView?.playNext()
                                }
                            }

                            override fun onError() {

                            }
                        })
                    // Returns true once the ad has been requested, before onShow confirms it;
                    // callers treat this as the ad having taken over playback.
                    return true
                } else {
                    logger.info("触发倒计时提示 5秒后将进入广告展示")
                    // A positive look-ahead check only starts the on-screen countdown and then
                    // falls through to return false.
                    startAdCountdown("秒后将展示广告")
                }
            }
        } else {
            if (delay > 0) {
                logger.info("触发倒计时提示 5秒后需解锁剧集")
                startAdCountdown("秒后将展示广告")
            }
        }
        return false
    }

    private fun onNetConnectedHint() {

    }

    private fun onNetReconnected() {
    }


    private fun onNetDisconnected() {
    }

    private fun resetPlayerState() {
    }

    private fun showNoNetworkToast() {
        ToastUtils.show("无网络")
    }

    private fun onError(errorCode: Int) {
        // The event label adds one to the error code in the same way episode labels add one to the
        // index.
        reportEvent("PlayError", getPlaylet()!!.videoId + "#" + (errorCode + 1))
        // Reloads the STS token as a non-refresh request, which in onStsTokenLoaded also reloads
        // the whole episode list.
        videoListModel.loadStsToken(false)
    }

    private fun reportPlayDuration(index: Int, duration: Long) {
        // Uses the same play-log guard and clearing as onPlayCompletion, so at most one of the two
        // reports the play. The duration is passed as the player gave it and narrowed to Int.
        if (getPlayInfo().playLogId.isNotEmpty() && getPlayModel().getPlayLogId() == getPlaylet()?.playLogId) {
            val responseForm = PlayletEndForm()
            val playlet = getPlaylet()!!
            responseForm.videoPlatform = "BianFeng"
            responseForm.videoId = playlet.videoId
            responseForm.current = index + 1
            responseForm.playLogId = getPlayModel().getPlayLogId()
            responseForm.playDuration = duration.toInt()
            responseForm.materialType = "Video"
            getPlayModel().reportPlayEnd(responseForm)
            getPlayModel().setPlayLogId("")
        }
    }

    private fun onPlayletSwitched(position: Int) {
        // Preloading on every switch is turned on by video info.
        if (switchPreload) {
            AdManager.preloadRewardAd()
            AdManager.preloadInterstitialAd()
        }
        getPlaylet()?.current = position + 1
        showVideoEnd()
    }

    override fun playIndex(position: Int, index: Int) {
        getPlaylet()?.current = position
        // Positions up to unlockIndex only refresh the player's playlet; a later position goes
        // through the VIP and unlock check instead.
        if (position <= unlockIndex()) {
            playerView?.updatePlaylet(getPlaylet()!!)
        } else {
            switchToEpisode(index)
        }
        // A reward ad is preloaded when the position is the unlock index and is also the episode
        // that needs an ad; for example, unlockIndex 10, motivationEpisode 10 and position 10.
        if (position == unlockIndex() && getPlaylet()!!.motivationEpisode == position) {
            AdManager.preloadRewardAd()
        }
    }

    override fun pausePlayer() {
        playerView?.pause()
    }

    override fun resumePlayer() {
        playerView?.resume()
    }

    override fun sendLoveRequest() {
        // Sends a favorite only when the playlet is not already liked; the reply reaches
        // onFavoriteResult.
        if (!getPlaylet()!!.isLike) getBanNiModel().favorite(getPlaylet()!!.videoId?.toLong() ?: 0L, "Video")
    }

    override fun unlockCurrent() {
        // Clears the hold, marks the next list load as blocked, and reloads video info, which
        // starts the chain again.
        needBlock = false
        isBlock = true
        playPlayletEpisode(false)
    }

    override fun getCurrentIndex(): Int {
        // Falls back to episode 1 when no playlet is set.
        return getPlaylet()?.current ?: 1
    }

    /**
     * Starts the load chain: video info, then the STS token, then the episode list. The extended
     * info request runs in parallel for the VIP banner.
     */
    private fun playPlayletEpisode(playNextSeries: Boolean = false) {
        getPlayModel().loadVideoInfo(getPlaylet()?.videoId ?: "", "BianFeng", playNextSeries)
        getPlayModel().loadVideoInfoEx()
        showVideoEnd()
    }

    private fun showVideoEndDialog(item: Playlet) {
        val dialog = VideoEndDialog.newInstance(item)
        dialog.show(supportFragmentManager, "VideoEndDialog")
        dialog.setOnVideoEndListener(object : OnVideoEndListener {
            // Replaces the playlet in both the activity and the player before reloading, so the
            // chain loads the next series.
            override fun onPlayNext() {
                setPlaylet(item)
                playerView?.setCurrentPlaylet(item)
                playPlayletEpisode(true)
            }

            override fun onQuit() {
                finish()
            }
        })
    }

    /**
     * Must run after playerView exists, which is why initViews calls it at the end; every listener
     * holds only a weak reference.
     */
    private fun setupListeners() {
        netWatchdog = NetWatchdog(this)
        netWatchdog?.setNetChangeListener(NetConnectionListener(this))
        netWatchdog?.setNetConnectedListener(NetChangeListener(this))
        playerView?.setOnRefreshDataListener(LoadMoreRefreshListener(this))
        playerView?.setOnPlayLetListener(PlayerEventListener(this))
    }

    /**
     * Replaces the shared cache list and correlation data with this load. Each episode gets a
     * fresh UUID, registered with the player and recorded in the table, the map and the cache.
     */
    private fun onVideoListLoaded(list: List<VideoDetailBean>?) {
        if (playerView != null && list != null) {
            val cache = PlayletCacheManager

            cache.getVideoList().clear()
            cache.getCorrelationList().clear()
            cache.getVideoList().addAll(list)
            list.forEachIndexed { index, videoDetailBean ->
                if (index == list.size - 1) {
                    lastIndex = index
                }
                val uuid = UUID.randomUUID().toString()
                playerView?.addVid(videoDetailBean.mediaId, uuid)
                correlationTable.put(index, uuid)
                correlationMap[videoDetailBean.mediaId] = uuid
                cache.getCorrelationList().add(
                    mutableMapOf(
                        "id" to videoDetailBean.mediaId,
                        "random" to uuid
                    )
                )
            }
            // setData receives the isBlock and blockIndex left from earlier steps; blockIndex is
            // recomputed only afterwards, for the next load.
            playerView?.setData(list, getPlaylet(), isBlock, blockIndex)
            // If fewer episodes have loaded than the total, the last loaded one is the boundary;
            // for example, 60 of 80 gives 59, and 80 of 80 gives 80.
            blockIndex =
                if (correlationTable.size() < (getPlaylet()?.totalEpisode ?: 0)) list.size - 1 else list.size
            playerView?.setCorrelationTable(correlationTable)
            playerView?.setCorrelationMap(correlationMap)
            // Continue-play seeks to the saved progress once and then clears the flag, so later
            // reloads start normally.
            if (getPlaylet()?.continuePlay == true) {
                getPlaylet()?.let { playerView?.seekTo(it.playProcess) }
                getPlaylet()?.continuePlay = false
            }
            cache.setCorrelationMap(correlationMap)
        }
        // Runs even when the list or player is missing, so the refresh indicator always stops and
        // isBlock is always cleared.
        playerView?.finishRefresh()
        isBlock = false
        updateWatchRecord(getPlaylet()!!.videoId.toInt(), getPlaylet()!!.current)
    }

    private fun onStsTokenLoaded(token: StsTokenBean?) {
        if (playerView != null && token != null) {
            val stsInfo = StsInfo()
            stsInfo.setAccessKeyId(token.accessKeyId)
            stsInfo.setSecurityToken(token.securityToken)
            stsInfo.setAccessKeySecret(token.accessKeySecret)
            playerView?.setStsInfo(stsInfo)
            PlayletCacheManager.setStsInfo(stsInfo)
            stsTime = if (token.expiration.toLong() > 120L) {
                token.expiration.toLong() - 120L
            } else {
                token.expiration.toLong()
            }
            // Expiration is treated as epoch seconds; for example, an expiration of 8_600 at now
            // 5_000 leaves 3_600 seconds for the timer.
            val nowTime = System.currentTimeMillis() / 1000
            stsTime = token.expiration.toLong() - nowTime
            startStsRefreshTimer()
            // Tokens from the refresh timer only swap credentials. A first or error-driven token
            // also loads every episode, page 1 sized to totalEpisode, or 500 when it is unknown.
            if (!token.refresh) {
                videoListModel.loadVideoList(getPlaylet(), true, 1, getPlaylet()?.totalEpisode ?: 500)
            }
        }
    }

    private fun onPlayLogIdChanged(it: String) {
        // The stored id is what the report guards compare against before sending start-end data.
        getPlaylet()?.playLogId = it
    }

    private fun onFavoriteResult(reactiveData: ReactiveData<FavoriteResult>) {
        if (reactiveData.isSuccess) {
            val res = reactiveData.requireT()
            val videoId = res.videoId.toString()
            // Results for other videos are ignored, because the favorite observer is shared.
            if (videoId == getPlaylet()?.videoId) {
                updateLikeStatus(res.favorite)
            }
        }
    }

    private fun onVideoInfoLoaded(response: VideoInfoBean?) {
        response?.let { data ->
            isVip = data.isVip
            setUnlockEpisodeValue(data.unlockEpisode)
            setAdUnlockTotalValue(data.adUnlockTotal)
            // autoSwitch starts from episode 1; otherwise playback resumes at the last watched
            // episode.
            if (data.autoSwitch) {
                getPlaylet()!!.current = 1
            } else {
                getPlaylet()!!.current = data.lastWatchEpisode
            }
            getPlaylet()!!.totalEpisode = data.totalEpisode
            getPlaylet()!!.vipEpisode = data.vipEpisode
            getPlaylet()!!.motivationEpisode = data.motivationEpisode
            refreshListDatas()
            getPlaylet()!!.unlockEpisode = data.unlockEpisode
            // The token request continues the chain; its handler then loads the episode list.
            videoListModel.loadStsToken(false)
            switchPreload = data.switchPreload
        }
    }

    private fun onVideoInfoExLoaded(response: VideoInfoExBean?) {
        response?.let { ex ->
            updateVipFreeBanner(ex.btnInfo)
            if (ex.canRenewalVip) {
                if (ex.renewalAutoPop) {
                }
            }
        }
    }

    // 6 秒倒计时提示即将展示广告
    private fun startAdCountdown(hintText: String) {
        ttlDisposable?.takeIf { !it.isDisposed }?.dispose()
        // intervalRange(1, 6) emits 1 through 6, starting at once and then once per second; 6 - it
        // shows 5 down to 0, and completion hides the notice.
        ttlDisposable = Observable.intervalRange(1L, 6L, 0L, 1L, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .map { 6 - it }
            .subscribe(
                {
                    findViewById<BLTextView>(R.id.tv_into_ad_notice).visible()
                    findViewById<BLTextView>(R.id.tv_into_ad_notice).text = it.toString() + hintText
                },
                { it.printStackTrace() },
                { findViewById<BLTextView>(R.id.tv_into_ad_notice).gone() }
            )
    }

    // 在 STS 凭证过期前定时刷新
    private fun startStsRefreshTimer() {
        // Cancels any earlier timer first. A positive stsTime emits after that many seconds and
        // then on the same period; each refreshed token reschedules the timer with its new
        // stsTime. A value of zero or less starts no timer.
        cancelStsTimer()
        val time = stsTime
        if (time > 0L) {
            disposable = Observable.interval(time, time, TimeUnit.SECONDS)
                .throttleLast(stsTime, TimeUnit.SECONDS)
                .subscribe({
                    videoListModel.loadStsToken(true)
                }, {
                    it.printStackTrace()
                })
        }
    }

    private fun cancelStsTimer() {
        // Nulling the field lets a repeated cancel do nothing.
        disposable?.let {
            it.dispose()
            disposable = null
        }
    }

    private fun updateLikeStatus(liked: Boolean) {
        // A like hides the button and sets isLike. An unlike shows the button again without
        // clearing isLike.
        if (liked) {
            getPlaylet()?.isLike = true
            findViewById<LinearLayout>(R.id.ll_love).gone()
        } else {
            findViewById<LinearLayout>(R.id.ll_love).visible()
        }
    }

    private fun updateVipFreeBanner(btnInfo: VipBtnInfo?) {
        // Without button info the banner is hidden and any running countdown is stopped.
        if (null == btnInfo) {
            findViewById<BLConstraintLayout>(R.id.ll_vip_free).visibility = View.GONE
            vipFreeDisposable?.takeIf { !it.isDisposed }?.dispose()
            return
        }
        findViewById<BLConstraintLayout>(R.id.ll_vip_free).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_vip_free_title).text = btnInfo.title
        findViewById<TextView>(R.id.tv_vip_free_title).setTextColor(ColorParser.parseColor(btnInfo.textColor))

        findViewById<TextView>(R.id.tv_vip_free_subtitle).text = btnInfo.subTitle
        findViewById<TextView>(R.id.tv_vip_free_subtitle).setTextColor(
            ColorParser.parseColor(btnInfo.textColor)
        )

        findViewById<SimpleDraweeView>(R.id.iv_vip_free).loadUrl(btnInfo.iconUrl, 24f, 24f)

        FrescoUtils.loadImage(
            findViewById<SimpleDraweeView>(R.id.iv_vip_free_bg),
            btnInfo.backgroundUrl,
            dp2px(this, 40)
        )
        vipFreeDisposable?.takeIf { !it.isDisposed }?.dispose()
        val second = btnInfo.second
        // intervalRange(0, second + 1) emits 0 through second, mapped to second down to 0; for
        // example, 3 gives 3, 2, 1, 0. The mapping runs before the switch to the main thread.
        if (second != null && second > 0L) {
            vipFreeDisposable = Observable.intervalRange(0L, second + 1L, 0L, 1L, TimeUnit.SECONDS)
                .map {
                    second - it
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    findViewById<TextView>(R.id.tv_vip_free_subtitle).text =
                        TimeFormatUtils.formatSeconds(it).toString()
                }, {
                    it.printStackTrace()
                }, {
                })
        }
    }


    override fun initEvents(rootView: View) {
        super.initEvents(rootView)
        findViewById<FrameLayout>(R.id.fl_reward).onSingleClick {

        }

        //        返回
        findViewById<ImageView>(R.id.iv_back).onSingleClick {
            onBackPressed()
        }
        //        喜欢
        findViewById<LinearLayout>(R.id.ll_love).onSingleClick {
            getBanNiModel()
                .favorite(getPlaylet()?.videoId?.toLong() ?: 0L, "Video")
        }
        // A VIP who can renew only produces a click report. Other VIPs open the draw page URL,
        // which is empty when the config is missing. Non-VIPs open the VIP page with source
        // EpisodeBottom.
        findViewById<BLConstraintLayout>(R.id.ll_vip_free).onSingleClick {
            if (getPlayModel().getVideoInfo().value?.isVip == true) {
                if (getPlayModel().getVideoInfoEx().value?.canRenewalVip == true) {
                    reportClick("VipGuideBuyBtn")
                } else {
                    reportClick("VipDrawBtn")
                    WebActivity.start(
                        this@AliyunListPlayerActivity,
                        AppConfigManager.getAppConfig()?.vipDrawUrl ?: ""
                    )
                }
            } else {
                openVipPage("EpisodeBottom")
            }
        }
    }

    override fun initViewModel() {
        super.initViewModel()
        // Every observer is bound to this activity's lifecycle, so results that arrive after
        // destruction are not delivered.
        getPlayModel().getVideoInfo().observe(this) {
            onVideoInfoLoaded(it)
        }

        getPlayModel().getVideoInfoEx().observe(this) {
            onVideoInfoExLoaded(it)
        }

        videoListModel.getVideoList().observe(this) {
            onVideoListLoaded(it)
        }

        videoListModel.getStsToken().observe(this) {
            onStsTokenLoaded(it)
        }

        videoListModel.getNextPlaylet().observe(this) {
            showVideoEndDialog(it)
        }

        getPlayModel().getPlayLogIdLiveData().observe(this) {
            onPlayLogIdChanged(it)
        }


        getBanNiModel().getFavoriteResult().observe(this) {
            onFavoriteResult(it)
        }
    }


    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        BarUtils.setStatusBarLightMode(this, false)

        // The in-play-page flag is raised before anything else; onDestroy clears it even when the
        // page finishes early.
        PlayerPageHelper.setInPlayPage(true)
        super.initViews(rootView, savedInstanceState)
        getBanNiModel().setResumePlayEnabled(false)

        PlayRecordManager.init()

        // A missing or wrongly typed extra finishes the page before playerView exists, which
        // leaves every later player call a no-op.
        val parcelableExtra = intent.getParcelableExtra<Parcelable>("Playlet") as? Playlet

        if (parcelableExtra != null) {
            this.setPlaylet(parcelableExtra)
        } else {
            finish()
            return
        }

        playerView = AliyunListPlayerView(this@AliyunListPlayerActivity)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            // Both the player and the top shade start below the status bar.
            topMargin = getStatusBarHeight(this@AliyunListPlayerActivity)
        }

        (findViewById<BLView>(R.id.v_top_alpha).layoutParams as? ConstraintLayout.LayoutParams)?.apply {
            topMargin = getStatusBarHeight(this@AliyunListPlayerActivity)
        }
        findViewById<FrameLayout>(R.id.fl_container).addView(playerView, layoutParams)

        playerView?.setCurrentPlaylet(getPlaylet())
        // 显示返回按钮
        findViewById<ImageView>(R.id.iv_back).visibility = View.VISIBLE
        // Loading starts before the listeners are attached, and setupListeners runs last so the
        // player view already exists.
        playPlayletEpisode()
        updateLikeStatus(getPlaylet()?.isLike ?: false)
        setupListeners()
        AdManager.preloadInterstitialAd()
        // The first interstitial gap is measured from page open.
        startTime = System.currentTimeMillis()
    }

    override fun onDestroy() {
        // A page finished for want of a playlet set up nothing but the play-page flag.
        val playlet = getPlaylet() ?: return super.onDestroy().also { PlayerPageHelper.setInPlayPage(false) }
        // Stores a watch-history snapshot; videoId is converted only when it is non-empty.
        val bean = VideoDetailBean()
        bean.cover = playlet.cover
        bean.videoName = playlet.videoName
        if (playlet.videoId.isNotEmpty()) {
            bean.videoId = playlet.videoId.toLong()
        }
        bean.lastWatchEpisode = playlet.current
        bean.materialType = playlet.materialType
        bean.totalEpisode = playlet.totalEpisode
        getBanNiModel().saveWatchHistory(bean)

        playerView?.destroy()
        PlayletCacheManager.cachePlaylet(getPlaylet())
        // Home-screen resume is enabled only when the cache holds both a playlet and its episode
        // list.
        if (PlayletCacheManager.getCachedPlaylet() != null && PlayletCacheManager.getVideoList().isNotEmpty()) {
            getBanNiModel().setResumePlayEnabled(true)
        }
        super.onDestroy()
        PlayerPageHelper.setInPlayPage(false)
        cancelStsTimer()

        EventBus.getDefault().post(ResumeHomePlay())
        // This leave-page check skips the price and watch-count rules, but it still needs the gap,
        // the index rules and a top activity.
        checkInterstitialAdShow(0, "QUITE_PAGE")

        ttlDisposable?.dispose()
        vipFreeDisposable?.dispose()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Reloads info for the playlet already held; the new intent's extras are not read.
        playPlayletEpisode(false)
    }

    override fun onStop() {
        super.onStop()
        // Pauses playback and stops the network watchdog until onStart starts it again.
        playerView?.updatePlayState(true)
        wasStopped = true
        netWatchdog?.stopWatch()
    }

    override fun onResume() {
        super.onResume()
        logger.info("onResume playerView=$playerView")
        if (wasStopped) {
            AdManager.preloadRewardAd()
            wasStopped = false
        }
        // Passes needBlock and shouldResumePlay so that an episode held for VIP, unlock or an ad
        // is not resumed.
        playerView?.updatePlayState(false, needBlock, shouldResumePlay())
    }

    override fun onPause() {
        super.onPause()
        playerView?.updatePlayState(true)
    }

    override fun onStart() {
        super.onStart()
        netWatchdog?.startWatch()
    }

}
