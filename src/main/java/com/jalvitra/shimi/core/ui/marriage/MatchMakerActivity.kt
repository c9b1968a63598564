/*
 * Shows the matchmaker's avatar and name, fetched by MatchMakerViewModel from HomeService, and a
 * contact button that opens a private chat with her. The activity observes matchMaker first and
 * then calls load. Every arriving value rebinds the views and the contact click with that user's
 * id, nickname and avatar.
 */
package com.jalvitra.shimi.core.ui.marriage

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.comn.base.BaseActivity
import com.jalvitra.shimi.comn.bean.beans.EldUserInfo
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import com.jalvitra.shimi.comn.ext.loadRoundImage
import com.jalvitra.shimi.comn.ext.onClick
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.HomeService
import com.jalvitra.shimi.comn.request.requestVm
import com.jalvitra.shimi.comn.request.unwrapRoot
import com.jalvitra.shimi.comn.utils.ToastUtils
import com.jalvitra.shimi.core.R
import com.jalvitra.shimi.core.ui.message.activity.PrivateConversationActivity
import kotlinx.coroutines.launch

/** The matchmaker (红娘) who makes introductions: who she is, and a button that opens a chat with her. */
class MatchMakerActivity : BaseActivity() {

    /**
     * Scoped to this activity, so the fetched value survives a configuration change.
     */
    private val viewModel: MatchMakerViewModel by viewModels()

    override fun getLayoutId(): Int = R.layout.act_match_maker

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        findViewById<View>(R.id.iv_back).onClick { finish() }
        viewModel.matchMaker.observe(this) { maker ->
            findViewById<SimpleDraweeView>(R.id.sdv_match_maker).loadRoundImage(maker.headPic)
            findViewById<TextView>(R.id.tv_match_maker_name).text = maker.nickname
            // Bound only once a matchmaker value arrives, so no click handler is set here before
            // that.
            findViewById<View>(R.id.tv_match_maker_contact).onClick {
                PrivateConversationActivity.start(this, maker.userId, maker.nickname, maker.headPic)
            }
        }
        // Called after the observer is attached so the result reaches the views.
        viewModel.load()
    }
}

/**
 * Loads the matchmaker on each load call; a failure only shows a toast of the error's message and
 * leaves matchMaker unchanged.
 */
class MatchMakerViewModel : BaseViewModel() {
    private val service by lazy { ServiceLocator.create(HomeService::class.java) }
    val matchMaker = MutableLiveData<EldUserInfo>()

    fun load() {
        viewModelScope.launch {
            requestVm({ matchMaker.value = unwrapRoot(service.matchMaker()) }, { ToastUtils.show(it.message) })
        }
    }
}
