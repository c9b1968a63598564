/*
 * Holds twenty-two distinct two-letter uppercase string constants, each equal to the last two
 * letters of its name. As const vals they are inlined where used, so compare against the constant
 * rather than a retyped literal.
 */
package com.jalvitra.shimi.comn.constant

/** 两字母编码常量。 */
object RegionCodes {
    const val CODE_JL = "JL"

    const val CODE_BA = "BA"

    const val CODE_XY = "XY"

    const val CODE_HY = "HY"

    const val CODE_BD = "BD"

    const val CODE_PA = "PA"

    const val CODE_JA = "JA"

    const val CODE_XU = "XU"

    const val CODE_SA = "SA"

    const val CODE_SM = "SM"

    const val CODE_BN = "BN"

    const val CODE_DY = "DY"

    const val CODE_ZA = "ZA"

    const val CODE_FA = "FA"

    const val CODE_QP = "QP"

    const val CODE_OJ = "OJ"

    const val CODE_YT = "YT"

    const val CODE_BH = "BH"

    const val CODE_HJ = "HJ"

    const val CODE_BY = "BY"

    const val CODE_MT = "MT"

    const val CODE_MY = "MY"
}
