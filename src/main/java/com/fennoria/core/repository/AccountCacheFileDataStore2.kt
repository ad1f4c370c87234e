/*
 * Binds one account and one cache filename to an AccountCacheFileDataStoreWrapper2, so callers
 * handle a single cache file without passing its name each time. Every method forwards to the
 * wrapper with cacheFilename and returns its result unchanged. The expiration limit, two days in
 * seconds by default, goes to the wrapper at construction.
 */
package com.fennoria.core.repository

import com.fennoria.domain.AccountId
import java.util.concurrent.TimeUnit

/**
 * キャッシュファイルの保存/読み込み処理の実装を含むクラス
 */
class AccountCacheFileDataStore2(
    val accountId: AccountId,  // アカウントごとにキャッシュディレクトリを作る
    val cacheFilename: String,
    cacheFileExpirationLimitSec: Long = TimeUnit.DAYS.toSeconds(2)
) {

    private val wrapper = AccountCacheFileDataStoreWrapper2(accountId, cacheFileExpirationLimitSec)

    fun delete(): Boolean {
        return wrapper.delete(cacheFilename)
    }

    fun getElapsedSec(): Long {
        return wrapper.getElapsedSec(cacheFilename)
    }

    fun getLastModified(): Long? {
        return wrapper.getLastModified(cacheFilename)
    }

    fun isExpired(): Boolean {
        return wrapper.isExpired(cacheFilename)
    }

    /**
     * The consumer receives the cache file's path string, not its contents. The result is false
     * when the file is missing, expired or deleted by forceReload, or when the consumer throws.
     */
    fun load(forceReload: Boolean, consumer: (String) -> Unit): Boolean {
        return wrapper.load(forceReload, cacheFilename, consumer)
    }

    fun loadAsString(): String? {
        return wrapper.loadAsString(cacheFilename)
    }

    fun save(dataBytes: ByteArray): Boolean {
        return wrapper.save(cacheFilename, dataBytes)
    }

    fun saveAsString(dataString: String): Boolean {
        return wrapper.saveAsString(cacheFilename, dataString)
    }
}
