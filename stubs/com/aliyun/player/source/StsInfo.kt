// Stand-in for the Aliyun player SDK's StsInfo (com.aliyun.player, not served): the STS credentials
// that a vid source is played with.
package com.aliyun.player.source

class StsInfo {
    private var accessKeyId = ""
    private var accessKeySecret = ""
    private var securityToken = ""

    fun setAccessKeyId(accessKeyId: String?) {
        this.accessKeyId = accessKeyId ?: ""
    }

    fun setAccessKeySecret(accessKeySecret: String?) {
        this.accessKeySecret = accessKeySecret ?: ""
    }

    fun setSecurityToken(securityToken: String?) {
        this.securityToken = securityToken ?: ""
    }
}
