// Part of the API server replacement (stand-in for the app's API server): HomeService's handlers.
package com.jalvitra.shimi.apiserver

import com.jalvitra.shimi.comn.bean.beans.CertGuide
import com.jalvitra.shimi.comn.bean.beans.EldHomeInfo
import com.jalvitra.shimi.comn.bean.beans.EldUserInfo
import com.jalvitra.shimi.comn.bean.beans.HomeFeatureBean
import com.jalvitra.shimi.comn.bean.beans.HomeUserList
import com.jalvitra.shimi.comn.bean.forms.HomeUserListForm
import com.jalvitra.shimi.comn.bean.forms.UserIdForm

/**
 * API replacement: HomeService (the home tab). Lists hold the other registered users of the
 * other gender: "Recommend" those with a video cover, "NearBy" those in the caller's area,
 * "RecentUser" the newest first; 20 a page.
 */
internal fun ApiServer.homeHandlers() {
    handle("home/info") { call ->
        val me = call.requireUser()
        EldHomeInfo(
            featuresList = listOf("Recharge", "VipCenter", "SignPopup").map { HomeFeatureBean("home/feature/$it.png", it) }.toMutableList(),
            defaultTab = if (me.gender == "Male") "Recommend" else "NearBy",
            showMatchmaker = users.values.any { it.userType == MATCH_MAKER },
            certGuide = if (me.gender == "Female" && !me.realPeople) {
                CertGuide(null, "完成真人认证，领取100金币", "100金币", "AuthCenter")
            } else null
        )
    }
    handle("home/userList") { call ->
        val me = call.requireUser()
        val form = call.form<HomeUserListForm>()
        val all = candidates(me).filter { form.filter != "Online" || it.online }
        val list = when (form.typeCode) {
            "Recommend" -> all.filter { it.videoPic.isNotEmpty() }
            "NearBy" -> all.filter { it.area.isNotEmpty() && it.area == me.area }
            "RecentUser" -> all.sortedByDescending { it.userId }
            else -> throw ApiError(1001, "没有这个分类")
        }
        HomeUserList(list.drop((form.page - 1) * 20).take(20).map { it.toEldUser(me) })
    }
    handle("home/strikeUpUser") { call ->
        val me = call.requireUser()
        candidates(me).firstOrNull { it.online && it.userId !in greeted(me) }?.toEldUser(me)
    }
    handle("home/strikeUp") { call ->
        val me = call.requireUser()
        val target = users[call.form<UserIdForm>().userId] ?: throw ApiError(1001, "用户不存在")
        greeted(me).add(target.userId)
        null
    }
    handle("home/matchMaker") { call ->
        val me = call.requireUser()
        users.values.firstOrNull { it.userType == MATCH_MAKER }?.toEldUser(me) ?: throw ApiError(1001, "暂时没有红娘")
    }
}

private const val MATCH_MAKER = "MatchMaker"

/** The users [me] greeted. */
internal fun ApiServer.greeted(me: ApiUser) = store("home.greeted") { HashMap<Long, MutableSet<Long>>() }.getOrPut(me.userId) { mutableSetOf() }

private fun ApiServer.candidates(me: ApiUser) = users.values.filter {
    it.userId != me.userId && it.regComplete && it.userType != MATCH_MAKER && (me.gender.isEmpty() || it.gender != me.gender)
}

private fun ApiUser.toEldUser(me: ApiUser) = EldUserInfo(
    userId = userId,
    nickname = nickname,
    headPic = headPic,
    videoPic = videoPic,
    age = age,
    area = area,
    marriageStatusText = marriageStatus,
    onlineStatus = if (online) "Online" else "Offline",
    onlineStatusText = if (online) "在线" else "离线",
    headRealPeople = realPeople,
    vip = vip,
    userType = userType,
    chatUp = userId in ApiServer.greeted(me)
)
