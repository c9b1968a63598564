// Part of the API server replacement (stand-in for the app's API server): AIService's handlers.
package com.jalvitra.shimi.apiserver

import com.jalvitra.shimi.comn.bean.beans.AIRoleBean

/** The AI characters, oldest first. */
internal fun ApiServer.aiRoles() = store("aiRoles") { mutableListOf<AIRoleBean>() }

/** API replacement: AIService (the AI hall). */
internal fun ApiServer.aiHandlers() {
    handle("ai/hallList") { call ->
        call.requireUser()
        aiRoles().asReversed().toList()
    }
}
