// Part of the API server replacement (stand-in for the app's API server): the message tab's, visitors' and sub-accounts' handlers.
package com.jalvitra.shimi.apiserver

import com.jalvitra.shimi.comn.bean.beans.ChatRoomBean
import com.jalvitra.shimi.comn.bean.beans.CheckWhoSeeMeBean
import com.jalvitra.shimi.comn.bean.beans.RelateAccount
import com.jalvitra.shimi.comn.bean.beans.RelateAccountMsg
import com.jalvitra.shimi.comn.bean.beans.VisitInfo
import com.jalvitra.shimi.comn.bean.forms.ChatUpStatusForm
import io.rong.imlib.ImServer

/** Who saw whose home page: userId -> the visitors' ids, oldest first (the home page's handler adds to it). */
fun ApiServer.visits() = store("visits") { HashMap<Long, MutableList<Long>>() }

/** userId -> how many of the user's visits the visitor list has shown. */
fun ApiServer.seenVisits() = store("seenVisits") { HashMap<Long, Int>() }

/** userId -> the auto chat-up switch, "True" or "False". */
private fun ApiServer.chatUps() = store("chatUps") { HashMap<Long, String>() }

/** API replacement: the message tab (chat room header, auto chat-up switch), visitors and the sub-accounts' messages. */
internal fun ApiServer.chatHandlers() {
    handle("chat/getChatRoom") { call ->
        val me = call.requireUser()
        val visitors = visits()[me.userId].orEmpty()
        ChatRoomBean(
            vip = me.vip,
            visitCnt = visitors.distinct().size,
            visitInfo = visitors.lastOrNull()?.let { users[it] }?.let { VisitInfo(it.age, "", it.headPic) },
            needChatGuide = me.gender == "Female",
            chatUpStatus = chatUps()[me.userId] ?: "False"
        )
    }
    handle("chat/updateChatUpStatus") { call ->
        chatUps()[call.requireUser().userId] = call.form<ChatUpStatusForm>().value
        null
    }
    handle("visitor/checkWhoSeeMe") { call -> CheckWhoSeeMeBean(hasPermission = call.requireUser().vip) }
    handle("visitor/getVisitorList") { call ->
        val me = call.requireUser()
        if (!me.vip) throw ApiError(1001, "开通会员后才能查看访客")
        seenVisits()[me.userId] = visits()[me.userId].orEmpty().size
        visits()[me.userId].orEmpty().reversed().distinct().mapNotNull { users[it] }
            .map { it.toChatUser() }
    }
    // The other accounts of the same phone number, with their unread chat messages.
    handle("social/getMessages") { call ->
        val me = call.requireUser()
        RelateAccountMsg(users.values.filter { me.phone.isNotEmpty() && it.phone == me.phone && it.userId != me.userId }
            .map { RelateAccount(it.userId, it.nickname, ImServer.unreadCount("${it.userId}")) })
    }
}
