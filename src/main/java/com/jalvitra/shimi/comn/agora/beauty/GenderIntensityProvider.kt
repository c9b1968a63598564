/*
 * Reads the session gender on every call and returns 0.8 for an exact "Female" match and 0.5 for
 * any other value.
 */
package com.jalvitra.shimi.comn.agora.beauty

import com.jalvitra.shimi.comn.utils.AccountSession

/**
 * 根据用户性别映射到美颜强度
 */
object GenderIntensityProvider : () -> Float {
    override fun invoke(): Float {
        return if(AccountSession.instance.gender=="Female"){
            0.8f
        }else{
            0.5f
        }
    }
}
