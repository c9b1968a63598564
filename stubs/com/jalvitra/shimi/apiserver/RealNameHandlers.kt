// Part of the API server replacement (stand-in for the app's API server): the verification centre's handlers.
package com.jalvitra.shimi.apiserver

import com.veldalin.jiuliao.realname.net.bean.RealCenterInfo
import com.veldalin.jiuliao.realname.net.bean.RealNameForm
import com.veldalin.jiuliao.realname.net.bean.RealPeopleResultForm
import com.veldalin.jiuliao.realname.net.bean.RealPeopleToken
import java.util.UUID

/** The real-name forms sent, by user id. */
fun ApiServer.realNames() = store("realNames") { HashMap<Long, RealNameForm>() }

/** The face-check tokens handed out, to the user id each is for. */
private fun ApiServer.verifyTokens() = store("verifyTokens") { HashMap<String, Long>() }

/**
 * API replacement: RealNameApi. A face check is matched against the avatar, so a user without one
 * gets 1301; the check's result and the real-name form are recorded as they are sent.
 */
internal fun ApiServer.realNameHandlers() {
    handle("realname/centerInfo") { call ->
        val me = call.requireUser()
        RealCenterInfo(me.realPeople, me.userId in realNames())
    }
    handle("realname/realPeopleToken") { call ->
        val me = call.requireUser()
        if (me.headPic.isEmpty()) throw ApiError(1301, "请先上传本人真实头像，再进行真人认证")
        RealPeopleToken(UUID.randomUUID().toString().also { verifyTokens()[it] = me.userId })
    }
    handle("realname/realPeopleResult") { call ->
        val me = call.requireUser()
        val form = call.form<RealPeopleResultForm>()
        if (verifyTokens().remove(form.verifyToken) != me.userId) throw ApiError(1001, "认证已失效，请重新认证")
        if (form.passed) me.realPeople = true
        null
    }
    handle("realname/submitRealName") { call ->
        realNames()[call.requireUser().userId] = call.form<RealNameForm>()
        null
    }
}
