// Part of the API server replacement (stand-in for the app's API server): DynamicService's handlers.
package com.jalvitra.shimi.apiserver

import com.jalvitra.shimi.comn.bean.beans.DynamicBean
import com.jalvitra.shimi.comn.bean.beans.PagerTab
import com.jalvitra.shimi.comn.bean.forms.DynamicListForm
import com.jalvitra.shimi.comn.bean.forms.PublishDynamicForm

/** The posts, oldest first. */
internal fun ApiServer.dynamics() = store("dynamics") { mutableListOf<DynamicBean>() }

/** The square's tabs. */
fun ApiServer.squareTabs() = store("squareTabs") { mutableListOf(PagerTab("推荐", "Recom"), PagerTab("最新", "New")) }

/** API replacement: DynamicService (the square's tabs, its posts, publishing a post). */
internal fun ApiServer.dynamicHandlers() {
    handle("dynamic/tabList") { squareTabs() }
    // Every tab lists all posts, newest first; a user id keeps that user's posts only.
    handle("dynamic/list") { call ->
        call.requireUser()
        val userId = call.form<DynamicListForm>().userId
        dynamics().asReversed().filter { userId == null || it.userId == userId }
            .map { it.copy(nickname = users[it.userId]?.nickname ?: "") }
    }
    handle("dynamic/publish") { call ->
        val user = call.requireUser()
        val content = call.form<PublishDynamicForm>().content.trim()
        if (content.isEmpty()) throw ApiError(1001, "请输入内容")
        DynamicBean(dynamics().size + 1L, user.userId, user.nickname, content, System.currentTimeMillis()).also { dynamics().add(it) }
    }
}
