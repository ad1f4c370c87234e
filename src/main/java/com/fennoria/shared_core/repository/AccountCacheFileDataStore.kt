package com.fennoria.shared_core.repository

import com.fennoria.domain.AccountId
import java.io.DataOutputStream
import java.io.File

class AccountCacheFileDataStore(
    val accountId: AccountId,
    val cacheFilename: String,
    expirySec: Long = 2 * 24 * 3600L // 2日
) {
    /**
     * Every operation passes cacheFilename to this wrapper, so one instance handles exactly one
     * file of one account.
     */
    private val wrapper = AccountCacheFileDataStoreWrapper(accountId, expirySec)

    fun delete(): Boolean {
        return wrapper.delete(cacheFilename)
    }

    val elapsedSec: Long
        get() {
            return wrapper.getElapsedSec(cacheFilename)
        }

    val lastModified: Long?
        get() = wrapper.getLastModified(cacheFilename)

    val isExpired: Boolean
        get() {
            return wrapper.isExpired(cacheFilename)
        }

    /**
     * ファイルから読み込む
     *
     * @param forceReload 強制リロードするか（true なら有効なキャッシュファイルも削除して false を返す）
     * @param consumer ファイルから読み込んだ内容を処理するaction
     */
    fun load(
        forceReload: Boolean,
        consumer: (File) -> Unit
    ): Boolean {
        return wrapper.load(forceReload, cacheFilename, consumer)
    }

    /**
     * Unlike load, this takes no forceReload flag, and a null result is what makes the repository
     * fall back to the API.
     */
    fun loadAsString(): String? {
        return wrapper.loadAsString(cacheFilename)
    }

    /**
     * ファイルへ保存する
     *
     * @param writer ファイルへ内容を書き込むaction
     */
    fun save(writer: (DataOutputStream) -> Unit): Boolean {
        return wrapper.save(cacheFilename, writer)
    }

    fun saveAsString(text: String): Boolean {
        return wrapper.saveAsString(cacheFilename, text)
    }
}
