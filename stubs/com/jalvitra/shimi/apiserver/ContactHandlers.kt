// Part of the API server replacement (stand-in for the app's API server): ApiService2's contacts handler.
package com.jalvitra.shimi.apiserver

import com.jalvitra.shimi.comn.bean.beans.SocialListBean
import com.jalvitra.shimi.comn.bean.beans.SocialUser
import com.jalvitra.shimi.comn.bean.forms.SocialListForm

/** Who follows whom: a user's id to the ids of the users they follow. */
internal fun ApiServer.follows() = store("follows") { HashMap<Long, MutableSet<Long>>() }

/** The users [userId] and who follow each other, in the order [userId] followed them. */
internal fun ApiServer.friends(userId: Long) = follows()[userId].orEmpty().filter { follows()[it]?.contains(userId) == true }

/** API replacement: ApiService2's contacts list. "Intimate" friends are the users who follow each other. */
internal fun ApiServer.contactHandlers() {
    handle("social/socialList") { call ->
        val me = call.requireUser()
        if (call.form<SocialListForm>().type != "Intimate") throw ApiError(1001, "未知的联系人类型")
        SocialListBean(friends(me.userId).mapNotNull { users[it] }.map { SocialUser(it.userId, it.nickname) })
    }
}
