// Part of the API server replacement (stand-in for the app's API server): the home page's and the profile's handlers.
package com.jalvitra.shimi.apiserver

import com.jalvitra.shimi.comn.bean.beans.CloseConfidantBean
import com.jalvitra.shimi.comn.bean.beans.GuardInfoBean
import com.jalvitra.shimi.comn.bean.beans.HomePageInfo
import com.jalvitra.shimi.comn.bean.beans.ProfessionInfo
import com.jalvitra.shimi.comn.bean.beans.SchoolInfo
import com.jalvitra.shimi.comn.bean.beans.UserInfoChangeResult
import com.jalvitra.shimi.comn.bean.beans.UserPicBean
import com.jalvitra.shimi.comn.bean.beans.VoiceInfo
import com.jalvitra.shimi.comn.bean.forms.FriendIdForm
import com.jalvitra.shimi.comn.bean.forms.PicForm
import com.jalvitra.shimi.comn.bean.forms.UpdateUserInfoForm
import com.jalvitra.shimi.comn.bean.forms.UserIdForm
import io.rong.imlib.ImServer
import io.rong.imlib.model.Conversation.ConversationType.PRIVATE

/** The parts of a user's profile that only the home page and the profile editor use. */
class Profile {
    var mySign = ""
    var education = ""
    var professionName = ""
    var voiceUrl = ""
    var voiceLength = 0
    val voiceLikes = mutableSetOf<Long>()
    val tags = mutableListOf<String>()
    val pics = mutableListOf<UserPicBean>()
}

fun ApiServer.profile(userId: Long) = store("profiles") { HashMap<Long, Profile>() }.getOrPut(userId) { Profile() }

/** Who blocks whom: a user's id to the ids of the users they blocked. */
fun ApiServer.blacks() = store("blacks") { HashMap<Long, MutableSet<Long>>() }

/** A flag as the app's beans spell it. */
internal fun Boolean.text() = if (this) "True" else "False"

/** API replacement: ApiService2's home page calls and UserService's profile change. */
internal fun ApiServer.homePageHandlers() {
    val target = { call: ApiCall, id: Long -> users[id]?.takeIf { it != call.requireUser() } ?: throw ApiError(1001, "用户不存在") }
    handle("social/homePage") { call ->
        val me = call.requireUser()
        val user = users[call.form<UserIdForm>().userId] ?: throw ApiError(1001, "用户不存在")
        // A visit of another user's page is recorded for their visitor list.
        if (user != me) visits().getOrPut(user.userId) { mutableListOf() } += me.userId
        val profile = profile(user.userId)
        val posts = dynamics().filter { it.userId == user.userId }
        val exp = mine(user).levelExp
        HomePageInfo(
            userId = user.userId, nickname = user.nickname, headPic = user.headPic, sex = user.gender, age = user.age,
            currentCity = user.area, marriageStatus = user.marriageStatus, mySign = profile.mySign,
            tagList = profile.tags.toMutableList(), picList = profile.pics.map { it.picUrl }, videoPic = user.videoPic,
            schoolInfo = SchoolInfo(profile.education), profession = ProfessionInfo(profile.professionName),
            voice = if (profile.voiceUrl.isEmpty()) VoiceInfo() else VoiceInfo(
                profile.voiceUrl, profile.voiceLength, "Pass", (me.userId in profile.voiceLikes).text(), profile.voiceLikes.size
            ),
            vip = user.vip, headRealPeople = user.realPeople.text(), currHeadRealPeople = me.realPeople.text(),
            userType = user.userType, guardInfo = GuardInfoBean("Open"), postNum = posts.size,
            chatUp = (user != me && user.userId !in greeted(me)).text(),
            follow = follows()[me.userId].orEmpty().contains(user.userId),
            black = blacks()[me.userId].orEmpty().contains(user.userId).text(),
            targetBlack = blacks()[user.userId].orEmpty().contains(me.userId).text(),
            userLevel = ((exp["User"] ?: 0) / 1000).toInt(), charmLevel = ((exp["Charm"] ?: 0) / 1000).toInt()
        )
    }
    handle("social/follow") { call ->
        val user = target(call, call.form<FriendIdForm>().friendId)
        val following = follows().getOrPut(call.requireUser().userId) { mutableSetOf() }
        val follow = following.add(user.userId) || !following.remove(user.userId)
        UserInfoChangeResult(user.userId, follow)
    }
    handle("social/blackUser") { call ->
        blacks().getOrPut(call.requireUser().userId) { mutableSetOf() }.add(target(call, call.form<FriendIdForm>().friendId).userId)
        null
    }
    handle("social/removeBlack") { call ->
        blacks()[call.requireUser().userId]?.remove(call.form<FriendIdForm>().friendId)
        null
    }
    handle("social/praiseVoice") { call ->
        val profile = profile(target(call, call.form<FriendIdForm>().friendId).userId)
        if (profile.voiceUrl.isEmpty()) throw ApiError(1001, "TA还没有语音签名")
        if (!profile.voiceLikes.add(call.requireUser().userId)) throw ApiError(1001, "已经赞过了")
        null
    }
    // The closest users are those who follow the user or chatted with them, the most messages exchanged first.
    handle("social/closeConfidantRank") { call ->
        call.requireUser()
        val userId = call.form<UserIdForm>().userId
        users.values.filter { it.userId != userId }
            .map { CloseConfidantBean(it.userId, it.nickname, it.headPic, ImServer.history("$userId", PRIVATE, "${it.userId}", -1, Int.MAX_VALUE).size) }
            .filter { it.intimacy > 0 || follows()[it.userId].orEmpty().contains(userId) }.sortedByDescending { it.intimacy }
    }
    handle("user/updateUserInfo") { call ->
        val me = call.requireUser()
        val form = call.form<UpdateUserInfoForm>()
        val profile = profile(me.userId)
        form.nickname?.let { me.nickname = it.trim().ifEmpty { throw ApiError(1001, "昵称不能为空") } }
        form.headPic?.let { me.headPic = it }
        form.mySign?.let { profile.mySign = it.trim() }
        form.education?.let { profile.education = it }
        form.professionName?.let { profile.professionName = it }
        form.voiceUrl?.let {
            profile.voiceUrl = it
            profile.voiceLength = form.voiceLength ?: 0
            profile.voiceLikes.clear()
        }
        null
    }
    handle("user/picList") { call -> profile(call.requireUser().userId).pics }
    // A photo in place of one keeps its place; a new one goes last. A user has at most 8.
    handle("user/savePic") { call ->
        val pics = profile(call.requireUser().userId).pics
        val form = call.form<PicForm>()
        if (form.picUrl.isEmpty()) throw ApiError(1001, "请选择照片")
        val index = pics.indexOfFirst { it.logId == form.logId }
        if (index >= 0) {
            pics[index] = UserPicBean(form.logId, form.picUrl)
        } else {
            if (pics.size >= 8) throw ApiError(1001, "最多上传8张照片")
            pics += UserPicBean((pics.maxOfOrNull { it.logId } ?: 0) + 1, form.picUrl)
        }
        pics
    }
    handle("user/deletePic") { call ->
        profile(call.requireUser().userId).pics.apply { removeAll { it.logId == call.form<PicForm>().logId } }
    }
}
