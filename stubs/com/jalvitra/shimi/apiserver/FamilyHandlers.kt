// Part of the API server replacement (stand-in for the app's API server): the family calls.
package com.jalvitra.shimi.apiserver

import com.jalvitra.shimi.comn.bean.GroupUserInfo
import com.jalvitra.shimi.comn.bean.beans.EditHomeTownBean
import com.jalvitra.shimi.comn.bean.beans.FamilyEditInfo
import com.jalvitra.shimi.comn.bean.beans.HomeTownProvince
import com.jalvitra.shimi.comn.bean.beans.SendMsgBean
import com.jalvitra.shimi.comn.bean.forms.FamilyEditForm
import com.jalvitra.shimi.comn.bean.forms.FamilyIdForm
import com.jalvitra.shimi.comn.bean.forms.GroupRecallMessageForm
import com.jalvitra.shimi.comn.bean.forms.HomeTownVersionForm
import com.jalvitra.shimi.comn.bean.forms.SendGroupMsgForm
import io.rong.imlib.ImServer

/** A family: its info, its owner and its members (the owner among them). */
class ApiFamily(val info: FamilyEditInfo, val ownerId: Long, val members: MutableSet<Long> = linkedSetOf(ownerId))

/** The families by id. */
fun ApiServer.families() = store("families") { LinkedHashMap<Long, ApiFamily>() }

/** The family [userId] is a member of. */
fun ApiServer.familyOf(userId: Long) = families().values.find { userId in it.members }

private const val HOME_TOWN_VERSION = 1
/** The coins a meme sent in a family's chat costs. */
internal const val MEME_PRICE = 10L
private val homeTowns = listOf(
    HomeTownProvince("北京", listOf("北京")),
    HomeTownProvince("广东", listOf("广州", "深圳", "佛山")),
    HomeTownProvince("浙江", listOf("杭州", "宁波", "温州")),
)

/** API replacement: family query/create/update, the group chat's user info, paid memes and recall (ApiService2), and the province/city list (UserService). */
internal fun ApiServer.familyHandlers() {
    handle("family/queryFamily") { call ->
        val me = call.requireUser()
        val familyId = call.form<FamilyIdForm>().familyId
        val family = if (familyId == 0L) familyOf(me.userId) else families()[familyId]
        family?.info ?: throw ApiError(1002, "家族不存在")
    }
    handle("family/createFamily") { call ->
        val me = call.requireUser()
        val form = call.form<FamilyEditForm>()
        if (form.familyName.isBlank()) throw ApiError(1001, "请输入家族名称")
        if (familyOf(me.userId) != null) throw ApiError(1003, "你已经加入了家族")
        val id = (families().keys.maxOrNull() ?: 0) + 1
        families()[id] = ApiFamily(FamilyEditInfo(id, form.familyName, form.description, form.headerImage), me.userId)
        null
    }
    handle("family/updateFamily") { call ->
        val me = call.requireUser()
        val form = call.form<FamilyEditForm>()
        val family = families()[form.familyId]?.takeIf { it.ownerId == me.userId } ?: throw ApiError(1002, "家族不存在")
        if (form.familyName.isBlank()) throw ApiError(1001, "请输入家族名称")
        family.info.apply {
            familyName = form.familyName
            description = form.description
            headerImage = form.headerImage.ifEmpty { headerImage }
        }
        null
    }
    handle("family/getGroupUserInfo") { call ->
        val me = call.requireUser()
        val family = families()[call.form<FamilyIdForm>().familyId]?.takeIf { me.userId in it.members } ?: throw ApiError(1011, "你不在该家族")
        GroupUserInfo(me.userId, me.nickname, me.headPic, sex = me.gender, age = me.age, city = me.area,
            familyRole = if (family.ownerId == me.userId) "族长" else "成员", myFamilyId = familyOf(me.userId)?.info?.familyId ?: 0)
    }
    handle("family/recallGroupMessage") { call ->
        val me = call.requireUser()
        val form = call.form<GroupRecallMessageForm>()
        if (!ImServer.recall("${me.userId}", form.messageId.toInt())) throw ApiError(1002, "消息不存在")
        null
    }
    handle("family/sendGroupMessage") { call ->
        val me = call.requireUser()
        families()[call.form<SendGroupMsgForm>().targetId]?.takeIf { me.userId in it.members } ?: throw ApiError(1011, "你不在该家族")
        val wallet = wallet(me.userId)
        if (wallet.total < MEME_PRICE) throw ApiError(1001, "金币不足")
        val fromPlatform = minOf(wallet.platformBeans, MEME_PRICE)
        wallet.platformBeans -= fromPlatform
        wallet.rechargeBeans -= MEME_PRICE - fromPlatform
        SendMsgBean(wallet.total)
    }
    handle("user/queryHomeTown") { call ->
        call.requireUser()
        val version = call.form<HomeTownVersionForm>().version
        EditHomeTownBean(HOME_TOWN_VERSION, if (version == HOME_TOWN_VERSION) listOf() else homeTowns)
    }
}
