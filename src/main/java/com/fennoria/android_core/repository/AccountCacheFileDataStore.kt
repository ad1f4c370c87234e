/*
 * Deprecated per-account cache file accessor that binds one file name and forwards each operation
 * to AccountCacheFileDataStoreWrapper along with that name.
 */
package com.fennoria.android_core.repository

import com.fennoria.core.repository.AccountCacheFileDataStoreWrapper
import com.fennoria.domain.AccountId
import java.io.DataOutputStream
import java.io.File

/**
 * The wrapper does all the file work. This class keeps no state beyond the bound account and file
 * name.
 */
@Deprecated("use com.fennoria.core.repository.AccountCacheFileDataStore2")
class AccountCacheFileDataStore(
    accountId: AccountId,
    cacheFilename: String,
    expiredElapsedSec: Long = 172800L, // 2 days
) {
    /**
     * The wrapper holds the account and the expiry threshold, which defaults to 172800 s = 2 × 24
     * × 3600. Each method here adds the bound file name.
     */
    private val wrapper = AccountCacheFileDataStoreWrapper(accountId, expiredElapsedSec)

    val accountId: AccountId = accountId
    val cacheFilename: String = cacheFilename

    fun getElapsedSec() = wrapper.getElapsedSec(cacheFilename)

    fun getLastModified() = wrapper.getLastModified(cacheFilename)

    fun isExpired() = wrapper.isExpired(cacheFilename)

    fun delete() = wrapper.delete(cacheFilename)

    fun load(forceLoad: Boolean, onLoaded: (File) -> Unit): Boolean {
        return wrapper.load(forceLoad, cacheFilename, onLoaded)
    }

    fun loadAsString(): String? = wrapper.loadAsString(cacheFilename)

    fun save(onSave: (DataOutputStream) -> Unit): Boolean {
        return wrapper.save(cacheFilename, onSave)
    }

    fun saveAsString(json: String): Boolean = wrapper.saveAsString(cacheFilename, json)
}
