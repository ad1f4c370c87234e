/*
 * Stores an optional custom consumer key and its secret in shared preferences, each encrypted with
 * CryptUtil using the same passphrase argument. The setters either store the encrypted value or
 * remove the entry, and they save with apply. Reads decrypt when asked. The secret is returned
 * only when the caller's key equals the stored, decrypted key, so both setters must have been
 * called with non-empty values first.
 */
package com.fennoria.shared_core

import android.content.SharedPreferences

import com.fennoria.common.util.PrefUtil

import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException

import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

import jp.quasatro.util.MyLog

/**
 * Stores the custom consumer key under "tec" and its secret under "tes". Both are encrypted with
 * CryptUtil under "FennoRia".
 */
object CustomConsumerKeyUtil {
    /**
     * 暗号化して保存されたカスタムコンシューマーキーを復号して返す（未設定ならnull）
     */
    val customConsumerKey: String?
        get() {
            // A missing entry gives null; the logged value is the stored encrypted form.
            val customConsumerKey = PrefUtil.getSharedPreferences().getString("tec", null) ?: return null
            MyLog.dd("customConsumerKey=$customConsumerKey")
            // An empty stored string counts as unset, the same as a missing one.
            if (customConsumerKey.isEmpty()) {
                return null
            }
            return CryptUtil.decrypt(customConsumerKey, "FennoRia")
        }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun setCustomConsumerKey(consumerKey: String?) {
        val editor: SharedPreferences.Editor = PrefUtil.getSharedPreferences().edit()
        // A null or empty argument removes the entry, so customConsumerKey returns null
        // afterwards; apply saves in the background, but later reads in this process already see
        // the change.
        if (!consumerKey.isNullOrEmpty()) {
            editor.putString("tec", CryptUtil.encrypt(consumerKey, "FennoRia"))
        } else {
            editor.remove("tec")
        }
        editor.apply()
    }

    @Throws(
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class
    )
    fun setConsumerKeySecret(secret: String?) {
        val editor: SharedPreferences.Editor = PrefUtil.getSharedPreferences().edit()
        // Follows the same rule as the key: a null or empty secret removes the "tes" entry instead
        // of storing it.
        if (!secret.isNullOrEmpty()) {
            editor.putString("tes", CryptUtil.encrypt(secret, "FennoRia"))
        } else {
            editor.remove("tes")
        }
        editor.apply()
    }

    /**
     * 指定されたキーがカスタムコンシューマーキーと一致する場合のみ、そのシークレットを返す
     */
    fun customConsumerSecret(consumerKey: String): String? {
        // Compares the argument with the decrypted stored key. For example, stored "abc" against
        // the argument "abd" returns null without reading the secret.
        val customConsumerKey = customConsumerKey ?: return null
        if (consumerKey != customConsumerKey) {
            MyLog.dd("不一致")
            return null
        }
        // A missing or empty secret gives null even when the keys match.
        val secret = PrefUtil.getSharedPreferences().getString("tes", null) ?: return null
        if (secret.isEmpty()) {
            MyLog.dd("Secret未設定")
            return null
        }
        return CryptUtil.decrypt(secret, "FennoRia")
    }

    val isCustomConsumerKeyAvailable: Boolean
        get() {
            val customConsumerKey: CharSequence? = PrefUtil.getSharedPreferences().getString("tec", null)
            // Checks only the raw stored entry, without decrypting it; a missing or empty entry
            // gives false, the same cases in which customConsumerKey returns null before
            // decrypting.
            return customConsumerKey != null && customConsumerKey.length > 0
        }
}
