/*
 * Holds the state of one user's home page, which setUserId must set before loadHomePage, and runs
 * the page's actions against the server. loadHomePage fills homePageInfo and seeds followState,
 * blacked and strikeUpState from it. Later actions update those LiveData, and also homePageInfo's
 * fields where it keeps copies, so later readers see the change without a reload. Every action
 * runs in viewModelScope through requestVm or try/catch. Failures become toasts, an error
 * NetState, or error ReactiveData. Block and greeting states are strings such as "True", "False"
 * and "Done".
 */
package com.jalvitra.shimi.core.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.basic.NetState
import com.jalvitra.shimi.comn.basic.NetStateType
import com.jalvitra.shimi.comn.basic.QueryType
import com.jalvitra.shimi.comn.basic.ReactiveData
import com.jalvitra.shimi.comn.basic.ResponseError
import com.jalvitra.shimi.comn.bean.beans.ChatUpInfo
import com.jalvitra.shimi.comn.bean.beans.CloseConfidantBean
import com.jalvitra.shimi.comn.bean.beans.HomePageInfo
import com.jalvitra.shimi.comn.bean.forms.FriendIdForm
import com.jalvitra.shimi.comn.bean.forms.UserIdForm
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import com.jalvitra.shimi.comn.manager.AppStateManager
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.HomeService
import com.jalvitra.shimi.comn.request.requestVm
import com.jalvitra.shimi.comn.request.toErrorData
import com.jalvitra.shimi.comn.request.toSuccessData
import com.jalvitra.shimi.comn.request.unwrapRoot
import com.jalvitra.shimi.comn.utils.ColorUtils
import com.jalvitra.shimi.comn.utils.ToastUtils
import kotlinx.coroutines.launch

/**
 * One user's home page ([userId]): its data, and the follow, block and greeting done on it. The
 * page's dialogs (more actions, intimacy, WeChat, evaluation) share it through the activity.
 */
class HomePageViewModel : BaseViewModel() {
    val apiService = ApiServiceProvider()
    private val homeService by lazy { ServiceLocator.create(HomeService::class.java) }

    /**
     * Requests here use this id, except follow, which takes its own. The id stays 0 until
     * setUserId is called.
     */
    var userId = 0L
        private set
    private var self = false
    private var needRefresh = false

    private val netState = MutableLiveData<NetState>()
    val homePageInfo = MutableLiveData<HomePageInfo>()
    /** "True" while I block the user */
    val blacked = StringLiveDataProvider()
    val closeConfidantRank = CloseConfidantListProvider()
    val voicePraised = StringLiveDataProvider()
    private val blackAction = StringLiveDataProvider()
    private val strikeUpState = StringLiveDataProvider()
    private val showDynamicOnStart = BooleanLiveDataProvider()
    private val dynamicVisible = MutableLiveData<Boolean>()
    private val followState = MutableLiveData<Boolean>()
    private val headPicNotice = MutableLiveData<Boolean>()
    private val chatUpResult = ChatUpLiveDataProvider()
    private val userWxInfo = UserWxInfoLiveDataProvider()
    private val evaluateTags = EvaluateTagsLiveDataProvider()

    fun netState(): LiveData<NetState> = netState
    fun homePageInfo() = homePageInfo
    fun homePageInfoLiveData(): LiveData<HomePageInfo> = homePageInfo
    fun blackStatus(): LiveData<String> = blacked
    /** What the more-actions dialog asked for: [actionBlack] or [actionReport]. */
    fun blackAction() = blackAction
    fun strikeUpState(): LiveData<String> = strikeUpState
    /**
     * The value strikeUp stores in strikeUpState. Observers compare against it to see that the
     * greeting has been sent.
     */
    fun strikeUpDone() = "Done"
    fun showDynamicOnStart() = showDynamicOnStart
    /** True while the user's posts are shown; the profile's latest posts set it as openDynamicEvent. */
    fun dynamicVisible() = dynamicVisible
    /**
     * Returns the same LiveData as dynamicVisible, so a value set through either one reaches the
     * observers of both.
     */
    fun openDynamicEvent() = dynamicVisible
    fun followState() = followState
    fun headPicNotice(): LiveData<Boolean> = headPicNotice
    fun chatUpResult(): LiveData<ReactiveData<ChatUpInfo>> = chatUpResult
    fun intimacyList(): LiveData<List<CloseConfidantBean>> = closeConfidantRank
    fun userWxInfo() = userWxInfo
    fun evaluateTags() = evaluateTags

    fun setUserId(userId: Long) {
        this.userId = userId
    }

    fun userId() = userId
    fun setSelf(self: Boolean) {
        this.self = self
    }

    fun isSelf() = self
    fun setNeedRefresh(needRefresh: Boolean) {
        this.needRefresh = needRefresh
    }

    fun needRefresh() = needRefresh

    /** A first load shows the loading state; any failure shows the error state. */
    fun loadHomePage(queryType: QueryType = QueryType.INIT) {
        // Only INIT shows the loading state. A refresh leaves the current page on screen until the
        // answer or an error arrives.
        if (queryType == QueryType.INIT) netState.value = NetState(NetStateType.LOADING)
        viewModelScope.launch {
            try {
                val info = unwrapRoot(apiService.homePage(UserIdForm(userId)))
                // Records, by id, whether this user is of type "AIRobot". This happens before
                // homePageInfo is set, so its observers already see the flag.
                ColorUtils.setAiUser(userId, info.userType == "AIRobot")
                homePageInfo.value = info
                followState.value = info.follow
                blacked.value = info.black
                strikeUpState.value = info.chatUp
                netState.value = NetState(NetStateType.SUCCESS)
            } catch (e: Throwable) {
                // A ResponseError shows the server's busiMessage. Any other failure, or a null
                // message, shows 网络错误 ("network error").
                netState.value = NetState(NetStateType.NETWORK_ERROR, (e as? ResponseError)?.busiMessage ?: "网络错误")
            }
        }
    }

    /** Follows the user, or stops following; every screen hears of it through the app's user changes. */
    fun follow(userId: Long) {
        viewModelScope.launch {
            requestVm({
                val result = unwrapRoot(apiService.follow(FriendIdForm(userId)))
                // The follow result is published through the app-wide view model, not through
                // followState, so other screens showing this user also update.
                AppStateManager.getBanNiViewModel().userInfoChange().value = result.toSuccessData()
            }, { ToastUtils.show((it as? ResponseError)?.busiMessage ?: "网络错误") })
        }
    }

    fun addBlack() {
        viewModelScope.launch { requestVm({ blackUserCoroutine() }, { blackUserErrorHandler(it) }) }
    }

    /** Loads the users closest to this one into [intimacyList]. */
    fun closeConfidantRank() {
        viewModelScope.launch { requestVm({ closeConfidantRankCoroutine() }, { closeConfidantRankErrorHandler(it) }) }
    }

    /** Likes the user's voice signature. */
    fun voicePraise() {
        viewModelScope.launch { requestVm({ voicePraiseCoroutine() }, { voicePraiseErrorHandler(it) }) }
    }

    fun removeBlack() {
        viewModelScope.launch {
            requestVm({
                // After the server accepts the removal, both blacked and the cached info's black
                // become "False". The info update is skipped when no page has been loaded. The
                // toast reads 已移出黑名单 ("removed from blacklist").
                unwrapRoot(apiService.removeBlack(FriendIdForm(userId)))
                blacked.value = "False"
                homePageInfo.value?.black = "False"
                ToastUtils.show("已移出黑名单")
            })
        }
    }

    fun strikeUp() {
        viewModelScope.launch {
            requestVm({
                unwrapRoot(homeService.strikeUp(UserIdForm(userId)))
                // The cached info's chatUp is set to "False" so that anything rebuilt from it
                // agrees. Then success and the done state are published.
                homePageInfo.value?.chatUp = "False"
                chatUpResult.value = ChatUpInfo().toSuccessData()
                strikeUpState.value = strikeUpDone()
            }, { chatUpResult.value = it.toErrorData() })
        }
    }

    companion object {
        /**
         * The strings blackAction carries. Observers compare against these two values.
         */
        fun actionBlack() = "Black"
        fun actionReport() = "Report"
    }
}
