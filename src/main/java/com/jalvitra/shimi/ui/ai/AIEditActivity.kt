/*
 * Reuses the whole create flow for a stored character and changes only how its views are wired. It
 * retitles the screen and binds each tag list through its own per-list handler objects rather than
 * the shared listeners. Loading, selection state, saving and the age picker all stay in
 * AICreateActivity.
 */
package com.jalvitra.shimi.ui.ai

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.setup
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.bean.beans.SingleTag
import com.jalvitra.shimi.comn.ext.onClick

/** 编辑AI角色 (extra "aiId"): the create screen over a stored character, its tags shown selected. */
class AIEditActivity : AICreateActivity() {

    override fun setupLists(rootView: View) {
        // setupLists runs from initViews before any data is observed, so the title is set before
        // the stored character loads.
        findViewById<TextView>(R.id.tv_title).setText(R.string.ai_edit_title)
        findViewById<RecyclerView>(R.id.rv_xingge).setup {
            // A method reference to FixedItemLayoutProvider.invoke gives the same layout for every
            // SingleTag.
            addType<SingleTag>(FixedItemLayoutProvider(R.layout.item_ai_tag)::invoke)
            addType<String>(FixedItemLayoutProvider(R.layout.item_ai_tag_add)::invoke)
            onBind(PersonalityBindHolder(this@AIEditActivity)::bindPersonality)
            onClick(R.id.tv_tag, block = PersonalityToggleClick(this@AIEditActivity)::togglePersonality)
            onClick(R.id.tv_add, block = PersonalityAddClick(this@AIEditActivity)::addPersonality)
        }
        findViewById<RecyclerView>(R.id.rv_yuyan).setup {
            addType<SingleTag>(FixedItemLayoutProvider(R.layout.item_ai_tag)::invoke)
            addType<String>(FixedItemLayoutProvider(R.layout.item_ai_tag_add)::invoke)
            onBind(LanguageBindHolder(this@AIEditActivity)::bindLanguage)
            onClick(R.id.tv_tag, block = LanguageToggleClick(this@AIEditActivity)::toggleLanguage)
            onClick(R.id.tv_add, block = LanguageAddClick(this@AIEditActivity)::addLanguage)
        }
        findViewById<RecyclerView>(R.id.rv_xingqu).setup {
            addType<SingleTag>(FixedItemLayoutProvider(R.layout.item_ai_tag)::invoke)
            // This list registers its add item by layout id directly instead of through a
            // provider.
            addType<String>(R.layout.item_ai_tag_add)
            onBind(InterestBindHolder(this@AIEditActivity)::bindInterest)
            onClick(R.id.tv_tag, block = InterestToggleClick(this@AIEditActivity)::toggleInterest)
            onClick(R.id.tv_add, block = InterestAddClick(this@AIEditActivity)::addInterest)
        }
    }

    /**
     * The age picker's confirm button is wired here, since the picker builder passes its layout to
     * onPickerLayout.
     */
    override fun onPickerLayout(view: View) {
        view.findViewById<View>(R.id.tv_finish).onClick(DismissPickersClick(this)::dismissPickers)
    }
}
