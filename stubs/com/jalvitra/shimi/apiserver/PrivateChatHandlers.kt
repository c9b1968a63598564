// Part of the API server replacement (stand-in for the app's API server): the private chat's and the quick replies' handlers.
package com.jalvitra.shimi.apiserver

import com.jalvitra.shimi.comn.bean.beans.FastReplyBean
import com.jalvitra.shimi.comn.bean.beans.PrivateChatInfo
import com.jalvitra.shimi.comn.bean.beans.QuickReplyBean
import com.jalvitra.shimi.comn.bean.forms.QuickReplyForm
import com.jalvitra.shimi.comn.bean.forms.UserIdForm

/** userId -> the user's quick replies. */
fun ApiServer.quickReplies() = store("quickReplies") { HashMap<Long, MutableList<QuickReplyBean>>() }

private const val REPLY_NUM_LIMIT = 10

/** API replacement: a private chat's header, voice uploads and the quick replies (hot ones: the most often kept by all users). */
internal fun ApiServer.privateChatHandlers() {
    handle("chat/getPrivateChatInfo") { call ->
        call.requireUser()
        val other = users[call.form<UserIdForm>().userId]
        PrivateChatInfo(
            listOfNotNull(other?.age?.takeIf { it > 0 }?.let { "${it}岁" }, other?.area, other?.marriageStatus, "真人".takeIf { other?.realPeople == true })
                .filter { it.isNotEmpty() }
        )
    }
    handle("chat/uploadVoice") { call ->
        call.requireUser()
        val path = "voice/${files.size + 1}"
        // The multipart body holds one part: "--boundary", its headers, a blank line, the file, "--boundary--".
        val body = String(call.raw, Charsets.ISO_8859_1)
        val boundary = body.substringBefore("\r\n")
        files[path] = body.substringAfter("\r\n\r\n").substringBeforeLast("\r\n$boundary").toByteArray(Charsets.ISO_8859_1)
        url + path
    }
    handle("quickReply/queryReplyList") { call ->
        FastReplyBean(quickReplies()[call.requireUser().userId].orEmpty(), REPLY_NUM_LIMIT)
    }
    handle("quickReply/queryHotReplyList") { call ->
        call.requireUser()
        FastReplyBean(quickReplies().values.flatten().groupingBy { it.content }.eachCount().entries.sortedByDescending { it.value }
            .take(REPLY_NUM_LIMIT).map { QuickReplyBean(content = it.key) })
    }
    handle("quickReply/addQuickReply") { call ->
        val mine = quickReplies().getOrPut(call.requireUser().userId) { mutableListOf() }
        val content = call.form<QuickReplyForm>().content.trim()
        if (content.isEmpty()) throw ApiError(1001, "请输入快捷回复")
        if (mine.size >= REPLY_NUM_LIMIT) throw ApiError(1001, "最多添加${REPLY_NUM_LIMIT}条快捷回复")
        QuickReplyBean((quickReplies().values.flatten().maxOfOrNull { it.id } ?: 0) + 1, content).also { mine.add(it) }
    }
    handle("quickReply/delQuickReply") { call ->
        val id = call.form<QuickReplyForm>().id
        quickReplies()[call.requireUser().userId]?.removeAll { it.id == id }
        null
    }
}
