/*
 * Switches between two level tabs shown in R.id.fl_level. Each tab's type string ("User" or
 * "Charm") serves as both the fragment tag and the LevelTabFragment argument. show marks the
 * matching tab selected and swaps in that type's fragment.
 */
package com.jalvitra.shimi.core.ui.level

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.base.BaseActivity
import com.jalvitra.shimi.comn.constant.IntentParamKey
import com.jalvitra.shimi.comn.ext.click
import com.jalvitra.shimi.comn.widgets.HeaderPageView

/** The level centre: wealth (User) and charm (Charm) levels, one tab each; TAB_TYPE picks the first shown. */
@Route(path = "/core/activity/LevelCenterActivity")
class LevelCenterActivity : BaseActivity() {

    /**
     * Pairs each type string with its tab view; both initViews and initEvents iterate over this
     * list.
     */
    private val tabs by lazy { listOf("User" to findViewById<TextView>(R.id.tv_level_user), "Charm" to findViewById(R.id.tv_level_charm)) }

    override fun getLayoutId() = R.layout.act_level_center

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        findViewById<HeaderPageView>(R.id.header_view).textTitle.text = "等级中心"
        // A missing TAB_TYPE extra opens the User tab.
        show(intent.getStringExtra(IntentParamKey.TAB_TYPE.name) ?: "User")
    }

    override fun initEvents(rootView: View) {
        findViewById<HeaderPageView>(R.id.header_view).imageViewBack.click { finish() }
        tabs.forEach { (type, tab) -> tab.click { show(type) } }
    }

    private fun show(type: String) {
        tabs.forEach { (t, tab) -> tab.isSelected = t == type }
        // Reuses a fragment still attached under this tag and otherwise creates a new one; replace
        // removes the other tab's fragment, so switching back usually builds it anew.
        val fragment = supportFragmentManager.findFragmentByTag(type) ?: LevelTabFragment.newInstance(type)
        supportFragmentManager.beginTransaction().replace(R.id.fl_level, fragment, type).commit()
    }
}
