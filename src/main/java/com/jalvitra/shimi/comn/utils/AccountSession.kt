package com.jalvitra.shimi.comn.utils

import com.jalvitra.shimi.comn.database.table.Session

/** 当前账号的会话: 登录后保存的 Session 和登录状态 */
object AccountSession {
    val instance: AccountSession
        get() = this

    private var session: Session? = null

    fun saveSession(session: Session) {
        this.session = session
        CacheHelper.put("Session", JsonParser.toJson(session))
    }

    fun getSession(): Session = session
        ?: JsonParser.fromJson(CacheHelper.getString("Session", "{}"), Session::class.java)?.also { session = it }
        ?: Session()

    fun getToken() = getSession().token

    fun getUserId() = getSession().userId

    fun currentUserId() = getUserId()

    fun currentNickname() = getSession().nickname
    /** The account finished its registration. */
    fun isProfileComplete() = getSession().regComplete

    fun userId() = getUserId()

    @get:JvmName("gender")
    val gender: String
        get() = getSession().gender

    fun getGender() = gender

    fun setLoginState(loggedIn: Boolean) = CacheHelper.putBoolean("LoginState", loggedIn)

    fun isLoggedIn() = CacheHelper.getBoolean("LoginState", false)

    /** The account's user type as the mine tab last loaded it. */
    fun saveUserType(userType: String) = CacheHelper.put("UserType", userType)
    fun setLoggedIn(loggedIn: Boolean) = setLoginState(loggedIn)

    fun clear() {
        session = null
        CacheHelper.remove("Session")
        CacheHelper.remove("LoginState")
    }

    fun clearUserInfo() = clear()
}
