/*
 * Shows a routed screen that hosts one dynamic square fragment: BaseActivity takes the layout id
 * from getLayoutId, and initViews then sets dark status bar text and adds the fragment into the
 * container.
 */
package com.abc.hzzhuyan.miyuan.core.ui.main.dynamic_square

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvitra.shimi.comn.base.BaseActivity
import com.jalvitra.shimi.comn.utils.StatusBarHelper
import com.jalvitra.shimi.core.R

/**
 * ARouter callers must use exactly this path string to open this screen.
 */
@Route(path = "/core/activity/DynamicSquareActivity")
class DynamicSquareActivity : BaseActivity() {

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        StatusBarHelper.setStatusBarTextDark(this, true)

        val fragment = MYDynamicSquareFragment.newInstance(true)
        supportFragmentManager.beginTransaction()
                .add(R.id.fl_container, fragment)
                .commit()
    }

    /**
     * This layout must contain fl_container, because initViews adds the fragment into that view.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_dynamic_square
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
