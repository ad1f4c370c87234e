/*
 * Encrypts and decrypts strings with Blowfish in CBC mode with PKCS5 padding, using the UTF-8
 * bytes of the given key and a fixed 8-byte IV. Ciphertext travels as Base64 text, and decrypt
 * reverses encrypt only when given the same key.
 */
package com.fennoria.shared_core

import android.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object CryptUtil {
    fun encrypt(value: String, secretKey: String): String {
        // Blowfish accepts keys of 4 to 56 bytes after UTF-8 encoding; otherwise init throws
        // InvalidKeyException.
        val raw =
            SecretKeySpec(
                secretKey.toByteArray(Charsets.UTF_8),
                "Blowfish"
            )
        val cip = Cipher.getInstance("Blowfish/CBC/PKCS5Padding")
        // 初期化ベクターの取得(ここでは固定)
        val iv = "abcdefgh".toByteArray(Charsets.UTF_8)
        // 暗号に用いるオブジェクトの生成
        cip.init(
            Cipher.ENCRYPT_MODE,
            raw,
            IvParameterSpec(iv)
        )
        // 暗号化結果の出力
        val encrypted: ByteArray = cip.doFinal(value.toByteArray(Charsets.UTF_8))
        // Base64.DEFAULT inserts line breaks into the output; the DEFAULT decode in decrypt
        // accepts them.
        return Base64.encodeToString(encrypted, Base64.DEFAULT)
    }

    fun decrypt(base64EncodedText: String?, secretKey: String): String {
        val decoded = Base64.decode(base64EncodedText, Base64.DEFAULT)
        val raw =
            SecretKeySpec(
                secretKey.toByteArray(Charsets.UTF_8),
                "Blowfish"
            )
        val cip = Cipher.getInstance("Blowfish/CBC/PKCS5Padding")
        // 初期化ベクターの取得(ここでは固定)
        val iv = "abcdefgh".toByteArray(Charsets.UTF_8)
        // 暗号に用いるオブジェクトの生成
        cip.init(
            Cipher.DECRYPT_MODE,
            raw,
            IvParameterSpec(iv)
        )
        // 復号結果の出力
        val decrypted = cip.doFinal(decoded)
        return String(decrypted, Charsets.UTF_8)
    }
}
