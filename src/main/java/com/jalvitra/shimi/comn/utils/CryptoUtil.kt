package com.jalvitra.shimi.comn.utils

import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import javax.crypto.Cipher

/** RSA (PKCS#1 v1.5): keys and texts in Base64 */
object CryptoUtil {
    private const val RSA = "RSA/ECB/PKCS1Padding"

    /** An X.509 public key from its Base64 text. */
    fun getPublicKey(keyText: String): PublicKey =
        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(keyText)))

    fun encryptWithKey(text: String, key: PublicKey): String {
        val cipher = Cipher.getInstance(RSA)
        cipher.init(Cipher.ENCRYPT_MODE, key)
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.toByteArray()))
    }

    /** Decrypts Base64 text with a PKCS#8 private key given as Base64 text. */
    fun decrypt(text: String?, privateKeyText: String): String {
        val key = KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(Base64.getDecoder().decode(privateKeyText)))
        val cipher = Cipher.getInstance(RSA)
        cipher.init(Cipher.DECRYPT_MODE, key)
        return String(cipher.doFinal(Base64.getDecoder().decode(text)))
    }
}
