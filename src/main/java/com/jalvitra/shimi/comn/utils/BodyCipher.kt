package com.jalvitra.shimi.comn.utils

import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * 请求体与 x-inf 的加密: AES/CBC/PKCS5Padding, 密钥为请求的 tid (16 个字符); 密文前 16 字节为
 * 随机 IV, 整体 Base64.
 */
object BodyCipher {
    val instance: BodyCipher
        get() = this

    private const val AES = "AES/CBC/PKCS5Padding"

    fun encrypt(text: String, tid: String): String {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(AES)
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(tid.toByteArray(), "AES"), IvParameterSpec(iv))
        return Base64.getEncoder().encodeToString(iv + cipher.doFinal(text.toByteArray()))
    }

    /** Null when the text is not this tid's ciphertext. */
    fun decrypt(text: String, tid: String): String? = try {
        val bytes = Base64.getDecoder().decode(text.trim())
        val cipher = Cipher.getInstance(AES)
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(tid.toByteArray(), "AES"), IvParameterSpec(bytes, 0, 16))
        String(cipher.doFinal(bytes, 16, bytes.size - 16))
    } catch (e: Exception) {
        null
    }
}
