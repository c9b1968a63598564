// Part of the API server replacement (stand-in for the app's API server): AIService's handlers.
package com.jalvitra.shimi.apiserver

import com.jalvitra.shimi.comn.bean.beans.AIRoleBean
import com.jalvitra.shimi.comn.bean.beans.AITagLimit
import com.jalvitra.shimi.comn.bean.beans.AITagsBean
import com.jalvitra.shimi.comn.bean.beans.SingleTag

/** The AI characters, oldest first. */
internal fun ApiServer.aiRoles() = store("aiRoles") { mutableListOf<AIRoleBean>() }

private fun tags(vararg names: String) = names.mapTo(mutableListOf()) { SingleTag(it) }

/** API replacement: AIService (the AI hall, the tags, making and editing a character). */
internal fun ApiServer.aiHandlers() {
    handle("ai/hallList") { call ->
        call.requireUser()
        aiRoles().asReversed().toList()
    }
    handle("ai/tagList") { call ->
        call.requireUser()
        AITagsBean(
            AITagLimit(5, 3, 4),
            tags("温柔", "开朗", "幽默", "高冷", "知性", "可爱", "成熟"),
            tags("撒娇", "毒舌", "文艺", "直率"),
            tags("音乐", "电影", "旅行", "美食", "运动", "阅读"),
        )
    }
    handle("ai/create") { call ->
        val me = call.requireUser()
        val role = call.form<AIRoleBean>()
        if (role.nickname.isBlank()) throw ApiError(1001, "请输入AI角色昵称")
        role.copy(aiId = (aiRoles().maxOfOrNull { it.aiId } ?: 0) + 1, userId = me.userId).also { aiRoles().add(it) }
    }
    handle("ai/detail") { call ->
        call.requireUser()
        val aiId = call.form<AIRoleBean>().aiId
        aiRoles().find { it.aiId == aiId } ?: throw ApiError(1002, "AI角色不存在")
    }
    handle("ai/edit") { call ->
        val me = call.requireUser()
        val role = call.form<AIRoleBean>()
        val index = aiRoles().indexOfFirst { it.aiId == role.aiId && it.userId == me.userId }
        if (index < 0) throw ApiError(1002, "AI角色不存在")
        if (role.nickname.isBlank()) throw ApiError(1001, "请输入AI角色昵称")
        aiRoles()[index] = role.copy(userId = me.userId)
        null
    }
}
