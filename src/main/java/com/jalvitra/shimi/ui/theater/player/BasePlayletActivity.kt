package com.jalvitra.shimi.ui.theater.player

import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.fragment.app.DialogFragment
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.base.BaseActivity
import com.jalvitra.shimi.comn.bean.beans.Playlet
import com.jalvitra.shimi.comn.constant.EventNames
import com.jalvitra.shimi.comn.constant.IntentParamKey
import com.jalvitra.shimi.comn.constant.RouterPaths
import com.jalvitra.shimi.comn.ext.onSingleClick
import com.jalvitra.shimi.comn.interfaces.routerservice.AdCallback
import com.jalvitra.shimi.comn.interfaces.routerservice.AdCallbackInfo
import com.jalvitra.shimi.comn.manager.AdManager
import com.jalvitra.shimi.comn.manager.AppStateManager
import com.jalvitra.shimi.comn.manager.record.PlayRecordManager
import com.jalvitra.shimi.comn.utils.ToastUtils

/**
 * The playlet player's base: the playlet and its play state (the episode last played, the unlocked
 * ones, what the interstitial ads count), the episode picker, the unlock of an episode by a reward
 * ad, and the VIP pages. Episodes are numbered from 1.
 */
abstract class BasePlayletActivity : BaseActivity() {
    private var playlet: Playlet? = null
    private val playletModel by viewModels<PlayletViewModel>()
    private var playDuration = 0
    private var lastPlayIndex = 0
    private var unlockEpisode = 0
    private var adUnlockTotal = 0
    private var lastBlockAdIndex = 0
    private var canResume = true
    private var episodeNames = emptyArray<String>()

    /** The picker chose episode [position]; [index] is the episode to unlock when it is locked. */
    abstract fun playIndex(position: Int, index: Int)

    abstract fun pausePlayer()

    abstract fun resumePlayer()

    abstract fun sendLoveRequest()

    /** An episode was unlocked: play on. */
    abstract fun unlockCurrent()

    abstract fun getCurrentIndex(): Int

    override fun getLayoutId() = R.layout.act_aliyun_list_player

    override fun isNeedStatusSelf() = true

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        initViewModel()
        findViewById<TextView>(R.id.tv_episode).onSingleClick { showEpisodePicker() }
    }

    open fun initViewModel() {
        playletModel.getUnlocked().observe(this) { unlockCurrent() }
    }

    fun getPlaylet() = playlet

    fun setPlaylet(playlet: Playlet) {
        this.playlet = playlet
    }

    fun getPlayInfo() = playlet!!

    fun getPlayModel() = playletModel

    fun getBanNiModel() = AppStateManager.getBanNiViewModel()

    fun setPlayDurationValue(duration: Int) {
        playDuration = duration
    }

    /** The length of the playing episode in ms. */
    fun getPlayDuration() = playDuration

    fun setCurrentValue(current: Int) {
        lastPlayIndex = current
        updateWatchRecord(getPlayInfo().videoId.toInt(), current)
    }

    fun getLastPlayIndex() = lastPlayIndex

    fun setUnlockEpisodeValue(episode: Int) {
        unlockEpisode = episode
    }

    /** The last episode the user may play. */
    fun unlockIndex() = unlockEpisode

    /** How many episodes one reward ad unlocks. */
    fun setAdUnlockTotalValue(total: Int) {
        adUnlockTotal = total
    }

    /** The episode last unlocked by a reward ad. */
    fun getLastBlockAdIndex() = lastBlockAdIndex

    fun updateWatchRecord(videoId: Int, current: Int) = PlayRecordManager.record(videoId, current)

    fun getWatchCount() = PlayRecordManager.watchCount()

    fun setCanResume(canResume: Boolean) {
        this.canResume = canResume
    }

    /** False while an ad covers the player. */
    fun shouldResumePlay() = canResume

    /** The picker's episodes, each marked when it is locked or for VIPs. */
    fun refreshListDatas() {
        val playlet = getPlayInfo()
        episodeNames = Array(playlet.totalEpisode) {
            val episode = it + 1
            "第${episode}集" + when {
                episode >= playlet.vipEpisode -> " VIP"
                episode > unlockEpisode -> " 未解锁"
                else -> ""
            }
        }
    }

    private fun showEpisodePicker() {
        pausePlayer()
        AlertDialog.Builder(this)
            .setSingleChoiceItems(episodeNames, getCurrentIndex() - 1) { dialog, which ->
                dialog.dismiss()
                playIndex(which + 1, which + 1)
            }
            .setOnCancelListener { resumePlayer() }
            .show()
    }

    /** Episode [index] is locked: a watched reward ad has the server unlock the next episodes. */
    fun onEpisodeSwitchLoad(index: Int) {
        AdManager.showRewardAd(this, EventNames.UNLOCK_PAGE, object : AdCallback {
            override fun onLoaded() {
            }

            override fun onShow() {
                setCanResume(false)
            }

            override fun onAdClick() {
            }

            override fun onClose(info: AdCallbackInfo) {
                setCanResume(true)
                if (info.isReward) {
                    lastBlockAdIndex = index
                    playletModel.unlock(getPlayInfo().videoId, index)
                }
            }

            override fun onError() {
                ToastUtils.show("暂无广告，请稍后再试")
            }
        })
    }

    /** The VIP offer over the player, for an episode that only VIPs may watch. */
    fun showVipFragment() {
        (ARouter.getInstance().build(RouterPaths.VIP_CENTER_DIALOG_FRAGMENT)
            .withString(IntentParamKey.TYPE.name, "Episode")
            .navigation() as? DialogFragment)?.show(supportFragmentManager, "VipCenterDialogFragment")
    }

    /** The VIP centre, opened from [type] (where in the player). */
    fun openVipPage(type: String) {
        ARouter.getInstance().build(RouterPaths.VIP_CENTER_ACTIVITY).withString(IntentParamKey.TYPE.name, type).navigation(this)
    }
}
