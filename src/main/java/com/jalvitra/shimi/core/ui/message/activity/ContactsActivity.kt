/*
 * Hosts MYContactsParentFragment in R.id.fl_container and passes the TAB_TYPE extra on to it as an
 * argument.
 */
package com.jalvitra.shimi.core.ui.message.activity

import android.os.Bundle
import android.view.View
import com.abc.hzzhuyan.miyuan.core.ui.message.MYContactsParentFragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvitra.shimi.comn.base.BaseActivity
import com.jalvitra.shimi.comn.constant.IntentParamKey
import com.jalvitra.shimi.comn.constant.RouterPaths
import com.jalvitra.shimi.core.R

/** 联系人: the contacts parent (亲密好友 and AI广场), on the page of the extra TAB_TYPE ("Contacts" or "AI"). */
@Route(path = RouterPaths.CONTACTS_ACTIVITY)
class ContactsActivity : BaseActivity() {

    override fun getLayoutId(): Int = R.layout.activity_dynamic_square

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        // After re-creation the fragment manager restores the fragment itself, so adding another
        // would stack a second copy.
        if (savedInstanceState != null) return
        val fragment = MYContactsParentFragment.newInstance()
        // Writes into the bundle that newInstance created; requireArguments throws if it set none,
        // and a missing extra is stored as null.
        fragment.requireArguments().putString(IntentParamKey.TAB_TYPE.name, intent.getStringExtra(IntentParamKey.TAB_TYPE.name))
        supportFragmentManager.beginTransaction().add(R.id.fl_container, fragment).commit()
    }
}
