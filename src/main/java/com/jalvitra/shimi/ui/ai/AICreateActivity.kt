/*
 * Builds the form for making or editing an AI character. Its tags come from AIRoleViewModel.tags
 * and, when editing, its stored values come from role. Each tag type keeps the same SingleTag
 * objects in two lists: allTags holds every tag shown, and personalityTags, languageTags and
 * hobbyTags hold the selected ones. The click listeners change those selected lists and the tag's
 * selected flag directly, then redraw. Save sends an AIRoleBean that carries only tag names, and
 * the screen closes once saved emits. Subclasses change only setupLists and onPickerLayout.
 */
package com.jalvitra.shimi.ui.ai

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.bindingAdapter
import com.drake.brv.utils.setup
import com.google.android.flexbox.FlexboxLayoutManager
import com.jalvitra.shimi.R
import com.jalvitra.shimi.comn.base.BaseActivity
import com.jalvitra.shimi.comn.bean.beans.AIRoleBean
import com.jalvitra.shimi.comn.bean.beans.AITagLimit
import com.jalvitra.shimi.comn.bean.beans.SingleTag
import com.jalvitra.shimi.comn.ext.onClick

/**
 * 创建AI角色: its nickname, intro and age, and its personality, language-style and hobby tags, each
 * list holding at most as many as [tagLimit] allows; a list's last item adds a tag of one's own.
 */
open class AICreateActivity : BaseActivity() {

    protected val viewModel: AIRoleViewModel by viewModels()
    /**
     * Starts with AITagLimit's defaults until the tags arrive, and the listeners read it to
     * enforce each cap.
     */
    var tagLimit = AITagLimit()
    /**
     * These three lists are public and replaced on each tags load, because the listeners add to
     * them and remove from them.
     */
    var personalityTags = mutableListOf<SingleTag>()
    var languageTags = mutableListOf<SingleTag>()
    var hobbyTags = mutableListOf<SingleTag>()
    /**
     * Built on the first tap on the age field and reused afterwards.
     */
    var pickerView: OptionsPickerView<Int>? = null
    /** Every tag shown, selected or not, by the type the add-tag dialog is given: personality 0, hobby 1, language style 2. */
    private val allTags = List(3) { mutableListOf<SingleTag>() }
    private var age = 0

    override fun getLayoutId(): Int = R.layout.act_ai_create

    override fun initViews(rootView: View, savedInstanceState: Bundle?) {
        listOf(R.id.rv_xingge, R.id.rv_yuyan, R.id.rv_xingqu).forEach { findViewById<RecyclerView>(it).layoutManager = FlexboxLayoutManager(this) }
        setupLists(rootView)
        findViewById<View>(R.id.tv_age).onClick { showAgePicker() }
        findViewById<View>(R.id.tv_save).onClick { viewModel.save(roleForm()) }
        // Posted only when editing a stored character, so a new one starts with empty fields.
        viewModel.role.observe(this) {
            findViewById<EditText>(R.id.et_nickname).setText(it.nickname)
            findViewById<EditText>(R.id.et_intro).setText(it.intro)
            showAge(it.age)
        }
        viewModel.tags.observe(this) {
            tagLimit = it.tagLimit
            // The order personality, hobby, language gives the indexes 0, 1 and 2 used by allTags,
            // showTags and showTagSelector.
            listOf(it.personalityTags, it.hobbyTags, it.languageTags).forEachIndexed { i, tags -> allTags[i].run { clear(); addAll(tags) } }
            // The filter keeps the same objects as allTags, so a later toggle of selected shows up
            // in both lists.
            personalityTags = it.personalityTags.filterTo(mutableListOf()) { tag -> tag.selected == "True" }
            languageTags = it.languageTags.filterTo(mutableListOf()) { tag -> tag.selected == "True" }
            hobbyTags = it.hobbyTags.filterTo(mutableListOf()) { tag -> tag.selected == "True" }
            showTags()
        }
        // Any saved emission closes the screen, whether a character was made or edited.
        viewModel.saved.observe(this) { finish() }
        // A missing extra gives 0, which the view model treats as a new character.
        viewModel.load(intent.getLongExtra("aiId", 0))
    }

    /** The three tag lists: a tag toggles on a click, the last item ("添加") adds one. */
    open fun setupLists(rootView: View) {
        findViewById<RecyclerView>(R.id.rv_xingge).setup {
            addType<SingleTag>(FixedItemLayout(R.layout.item_ai_tag))
            addType<String>(FixedItemLayout(R.layout.item_ai_tag_add))
            onBind(TagBindListener(this@AICreateActivity))
            onClick(R.id.tv_tag, block = PersonalityTagSelectListener(this@AICreateActivity, rootView))
            onClick(R.id.tv_add, block = PersonalityAddTagListener(this@AICreateActivity))
        }
        findViewById<RecyclerView>(R.id.rv_yuyan).setup {
            addType<SingleTag>(FixedItemLayout(R.layout.item_ai_tag))
            addType<String>(FixedItemLayout(R.layout.item_ai_tag_add))
            onBind(TagBindListener(this@AICreateActivity))
            onClick(R.id.tv_tag, block = LanguageTagSelectListener(this@AICreateActivity, rootView))
            onClick(R.id.tv_add, block = LanguageAddTagListener(this@AICreateActivity))
        }
        findViewById<RecyclerView>(R.id.rv_xingqu).setup {
            addType<SingleTag>(FixedItemLayout(R.layout.item_ai_tag))
            addType<String>(FixedItemLayout(R.layout.item_ai_tag_add))
            onBind(TagBindListener(this@AICreateActivity))
            onClick(R.id.tv_tag, block = HobbyTagSelectListener(this@AICreateActivity, rootView))
            onClick(R.id.tv_add, block = HobbyAddTagListener(this@AICreateActivity))
        }
    }

    private fun showTags() {
        showList(R.id.tv_xinge, R.id.rv_xingge, "性格标签", 0, personalityTags, tagLimit.personalityMax)
        showList(R.id.tv_yuyan, R.id.rv_yuyan, "语言风格", 2, languageTags, tagLimit.languageMax)
        showList(R.id.tv_xingqu, R.id.rv_xingqu, "兴趣爱好", 1, hobbyTags, tagLimit.hobbyMax)
    }

    private fun showList(titleId: Int, listId: Int, title: String, index: Int, selected: List<SingleTag>, max: Int) {
        // With 2 selected and a maximum of 3, the title reads "性格标签（2/3）".
        findViewById<TextView>(titleId).text = "$title（${selected.size}/$max）"
        // The trailing String model is matched by addType<String> and bound to the add-tag layout,
        // so it always sits last.
        findViewById<RecyclerView>(listId).bindingAdapter.models = allTags[index] + getString(R.string.ai_tag_add)
    }

    /** Shows a tag: its name, marked when selected. */
    fun bindTagHolder(holder: BindingAdapter.BindingViewHolder) {
        // The add item's String model fails the cast, so binding it returns early.
        val tag = holder._data as? SingleTag ?: return
        holder.findView<TextView>(R.id.tv_tag).run {
            text = tag.name
            isSelected = tag.selected == "True"
        }
    }

    /** Asks for a tag of one's own and adds it, selected, to the personality (0), hobby (1) or language-style (2) list. */
    fun showTagSelector(type: Int) {
        val input = EditText(this)
        AlertDialog.Builder(this).setTitle(R.string.ai_tag_add).setView(input)
            .setPositiveButton("确定") { _, _ ->
                val name = input.text.toString().trim()
                // Blank or whitespace-only input adds nothing. The add listeners check the cap
                // before they open this dialog.
                if (name.isNotEmpty()) {
                    val tag = SingleTag(name, "True")
                    allTags[type].add(tag)
                    // This list uses the same index order as allTags, so type 1 is hobby and type
                    // 2 is language style.
                    listOf(personalityTags, hobbyTags, languageTags)[type].add(tag)
                    showTags()
                }
            }
            .setNegativeButton("取消", null)
            .show()
    }

    private fun showAgePicker() {
        if (pickerView == null) {
            pickerView = OptionsPickerBuilder(this) { option, _, _, _ -> showAge(AGES[option]) }
                .setLayoutRes(R.layout.layout_ai_age_picker) { onPickerLayout(it) }
                .build<Int>().apply { setPicker(AGES) }
        }
        // indexOf gives -1 for age 0 or an age outside 18..60, which is coerced to index 0 (18).
        // Age 25 selects index 7.
        pickerView?.setSelectOptions(AGES.indexOf(age).coerceAtLeast(0))
        pickerView?.show()
    }

    /** The picker's confirm button hands the chosen age back and closes it. */
    open fun onPickerLayout(view: View) {
        view.findViewById<View>(R.id.tv_finish).onClick(DismissPickerListener(this))
    }

    private fun showAge(age: Int) {
        this.age = age
        // Age 0 means no age is set, and the field is left blank.
        findViewById<TextView>(R.id.tv_age).text = if (age > 0) "${age}岁" else ""
    }

    /**
     * The aiId from the intent decides in AIRoleViewModel.save whether the character is created or
     * edited.
     */
    private fun roleForm() = AIRoleBean(
        intent.getLongExtra("aiId", 0),
        findViewById<EditText>(R.id.et_nickname).text.toString().trim(),
        findViewById<EditText>(R.id.et_intro).text.toString().trim(),
        age = age,
        personalityTags = personalityTags.map { it.name },
        languageTags = languageTags.map { it.name },
        hobbyTags = hobbyTags.map { it.name },
    )

    companion object {
        private val AGES = (18..60).toList()
    }
}
