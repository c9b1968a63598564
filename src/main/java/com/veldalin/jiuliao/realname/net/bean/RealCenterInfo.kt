package com.veldalin.jiuliao.realname.net.bean

/** 认证中心状态: 真人认证、实名认证是否已完成 */
data class RealCenterInfo(var hasRealPeople: Boolean = false, var hasRealName: Boolean = false)

/** 真人认证的核验令牌 */
data class RealPeopleToken(var verifyToken: String = "")

/** 真人认证结果 */
data class RealPeopleResultForm(var verifyToken: String = "", var passed: Boolean = false)

/** 实名认证: 姓名、身份证号 */
data class RealNameForm(var name: String = "", var idCardNo: String = "")
