// Part of the API server replacement (stand-in for the app's API server): ApiService's handlers and the CDNs' files.
package com.jalvitra.shimi.apiserver

import com.alibaba.fastjson.JSON
import com.jalvitra.shimi.comn.bean.ChatUser
import com.jalvitra.shimi.comn.bean.beans.AppConfig
import com.jalvitra.shimi.comn.bean.beans.CDNBean
import com.jalvitra.shimi.comn.bean.beans.DomainInfoBean
import com.jalvitra.shimi.comn.bean.forms.FriendIdForm
import com.jalvitra.shimi.comn.viewmodel.BanNiViewModel
import java.util.UUID

/** The CDNs (cdn1, cdn2) that fail every request: a test puts one here. */
fun ApiServer.cdnDown() = store("cdnDown") { mutableSetOf<String>() }

/**
 * API replacement: ApiService (the server list: this server for the API, its paths cdn1/ and cdn2/
 * for the CDNs; the configuration), a user's chat info and the advertising id report.
 */
internal fun ApiServer.appHandlers() {
    handle("app/getListNet") { DomainInfoBean(listOf(url), listOf("${url}cdn1/", "${url}cdn2/")) }
    // A device (x-inf p) keeps its temporary token.
    handle("app/getConfig") { call ->
        val tempTokens = store("tempTokens") { HashMap<String, String>() }
        val tempToken = tempTokens.getOrPut(call.inf["p"] ?: "") { UUID.randomUUID().toString() }
        AppConfig(users.size, users.values.count { it.regComplete }, tempToken)
    }
    handle("social/getFriendInfo") { call ->
        call.requireUser()
        val friend = users[call.form<FriendIdForm>().friendId] ?: throw ApiError(1001, "用户不存在")
        friend.toChatUser()
    }
    // device (x-inf p) -> its advertising id (x-inf w)
    handle("user/reportOaid") { call ->
        store("oaids") { HashMap<String, String>() }[call.inf["p"] ?: ""] = call.inf["w"] ?: ""
        null
    }
}

internal fun ApiUser.toChatUser() = ChatUser(userId, "$userId", nickname, headPic)

/** A CDN's file: the probe file of a CDN that is up; null (404) for anything else. */
internal fun ApiServer.cdnFile(path: String): String? {
    val cdn = path.substringBefore('/')
    val up = cdn in setOf("cdn1", "cdn2") && cdn !in cdnDown()
    return if (up && path.substringAfter('/') == BanNiViewModel.CDN_PROBE_FILE) JSON.toJSONString(CDNBean(200)) else null
}
