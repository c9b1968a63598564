/*
 * Shows a family page driven by FamilyCreateViewModel.familyInfo. familyId starts from the intent,
 * is queried in onResume, and is then replaced by the id in the result, so later queries and the
 * edit and chat buttons use the returned family. Without family data the create button shows in
 * place of the header, edit and enter views. Quit and disband events from EventBus close the
 * screen.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.isVisible
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.facebook.drawee.view.SimpleDraweeView
import com.jalvitra.shimi.comn.base.BaseActivity
import com.jalvitra.shimi.comn.bean.events.DisbandFamilyEvent
import com.jalvitra.shimi.comn.bean.events.QuitFamilyEvent
import com.jalvitra.shimi.comn.constant.RouterPaths
import com.jalvitra.shimi.comn.ext.loadImage
import com.jalvitra.shimi.comn.ext.onClick
import com.jalvitra.shimi.core.R
import com.jalvitra.shimi.core.ui.create_family.FamilyCreateViewModel
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The family of extra "familyId", or the user's own (0): its header, name and intro, with its
 * group chat and, for its owner's edits, the edit screen; without a family, the way to create one.
 * Leaving or disbanding the family closes it.
 */
@Route(path = RouterPaths.FAMILY_PAGER_ACTIVITY)
class FamilyPagerActivity : BaseActivity() {
    private val viewModel: FamilyCreateViewModel by viewModels()
    /**
     * 0 until set from the intent or a result, and passed as is to queryFamily.
     */
    private var familyId = 0L

    override fun getLayoutId() = R.layout.act_family_pager

    override fun isRegisterEventBus() = true

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        familyId = intent.getLongExtra("familyId", 0)
        viewModel.familyInfo.observe(this) {
            val info = it.t
            // A result without data resets the id to 0.
            familyId = info?.familyId ?: 0
            findViewById<View>(R.id.tv_create).isVisible = info == null
            listOf(R.id.sdv_header, R.id.tv_edit, R.id.tv_enter).forEach { id -> findViewById<View>(id).isVisible = info != null }
            // Without a family the name falls back to the family_none string resource.
            findViewById<TextView>(R.id.tv_name).text = info?.familyName ?: getString(R.string.family_none)
            findViewById<TextView>(R.id.tv_intro).text = info?.description
            findViewById<SimpleDraweeView>(R.id.sdv_header).loadImage(info?.headerImage)
        }
        // Create opens the family create screen with no id.
        findViewById<View>(R.id.tv_create).onClick { ARouter.getInstance().build(RouterPaths.FAMILY_CREATE_ACTIVITY).navigation(this) }
        findViewById<View>(R.id.tv_edit).onClick {
            // Passes the current familyId, so the create screen edits the family shown.
            ARouter.getInstance().build(RouterPaths.FAMILY_CREATE_ACTIVITY).withLong("familyId", familyId).navigation(this)
        }
        findViewById<View>(R.id.tv_enter).onClick {
            // The family name is read back from the name view, so it is whatever was last
            // displayed.
            ARouter.getInstance().build(RouterPaths.GROUP_CONVERSATION_ACTIVITY).withLong("familyId", familyId)
                .withString("familyName", findViewById<TextView>(R.id.tv_name).text.toString()).navigation(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Queries each time the screen comes to the front, including the first time after
        // initViews and on return from the create or edit screen.
        viewModel.queryFamily(familyId)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun quitFamily(event: QuitFamilyEvent) {
        // Leaving the family closes this page.
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun disbandFamily(event: DisbandFamilyEvent) {
        // Disbanding the family closes this page.
        finish()
    }
}
