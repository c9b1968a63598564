package com.jalvitra.shimi.ui.ai

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jalvitra.shimi.comn.bean.beans.AIRoleBean
import com.jalvitra.shimi.comn.bean.beans.AITagsBean
import com.jalvitra.shimi.comn.bean.beans.SingleTag
import com.jalvitra.shimi.comn.commonviewmodel.BaseViewModel
import com.jalvitra.shimi.comn.network.ServiceLocator
import com.jalvitra.shimi.comn.network.api.AIService
import com.jalvitra.shimi.comn.request.requestVm
import com.jalvitra.shimi.comn.request.unwrapRoot
import com.jalvitra.shimi.comn.utils.ToastUtils
import kotlinx.coroutines.launch

/** An AI character being made or edited: the tags to choose from and, when editing, the stored character. */
class AIRoleViewModel : BaseViewModel() {
    private val service by lazy { ServiceLocator.create(AIService::class.java) }
    val role = MutableLiveData<AIRoleBean>()
    /** The tags, with those the character has selected ("True"); its own tags that are not offered come last. */
    val tags = MutableLiveData<AITagsBean>()
    val saved = MutableLiveData<AIRoleBean>()

    /** Loads the tags, and the character [aiId] unless it is 0 (a new one). */
    fun load(aiId: Long) {
        viewModelScope.launch {
            requestVm({
                val bean = service.tagList().unwrapRoot()
                if (aiId != 0L) {
                    val stored = service.detail(AIRoleBean(aiId)).unwrapRoot()
                    select(bean.personalityTags, stored.personalityTags)
                    select(bean.languageTags, stored.languageTags)
                    select(bean.hobbyTags, stored.hobbyTags)
                    role.value = stored
                }
                tags.value = bean
            }, { ToastUtils.show(it.message) })
        }
    }

    private fun select(tags: MutableList<SingleTag>, names: List<String>) {
        tags.forEach { if (it.name in names) it.selected = "True" }
        names.filter { name -> tags.none { it.name == name } }.forEach { tags.add(SingleTag(it, "True")) }
    }

    /** Makes the character, or stores it when it has an aiId. */
    fun save(form: AIRoleBean) {
        viewModelScope.launch {
            requestVm({
                saved.value = if (form.aiId == 0L) service.create(form).unwrapRoot() else form.also { service.edit(it).unwrapRoot() }
            }, { ToastUtils.show(it.message) })
        }
    }
}
