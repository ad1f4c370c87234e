/*
 * Keeps a set of Long ids in memory and persists it per account to a cache file as back-to-back
 * 8-byte big-endian longs. Loading goes through AccountCacheFileDataStore2 with an expiry
 * threshold and replaces the set's contents. Saving goes through AccountCacheFileDataStore and
 * writes every id. The file name is fixed per instance, and the account is supplied on each call.
 */
package com.fennoria.android_core.repository

import com.fennoria.core.repository.AccountCacheFileDataStore2
import com.fennoria.domain.AccountId
import jp.quasatro.util.MyLog
import kotlin.time.Clock
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.FileInputStream

class LongIdsDataStore(
    private val cacheFilename: String,
) {
    /**
     * A HashSet, so duplicate ids collapse into one and iteration order is unspecified.
     */
    private val rawHash = hashSetOf<Long>()

    fun add(id: Long) {
        rawHash.add(id)
    }

    fun remove(id: Long) {
        rawHash.remove(id)
    }

    fun contains(id: Long) = rawHash.contains(id)

    fun clear() {
        rawHash.clear()
    }

    fun toLongArray(): LongArray = rawHash.toLongArray()

    val size get() = rawHash.size

    /**
     * The index is only the position in the set's current iteration order, not a stable position
     * for an id.
     */
    fun forEach(action: (Int, Long) -> Unit) {
        rawHash.forEachIndexed(action)
    }

    fun delete(accountId: AccountId): Boolean {
        return AccountCacheFileDataStore2(accountId, cacheFilename).delete()
    }

    fun loadFromLocalCacheFile(
        accountId: AccountId,
        forceLoad: Boolean,
        cacheExpiredElapsedSec: Long = 172800L,
    ): Boolean {
        val acs = AccountCacheFileDataStore2(accountId, cacheFilename, cacheExpiredElapsedSec)
        val prefixedTag = MyLog.getCallerMethodName() + " : "
        // Returns the store's result. The set is changed only if the store invokes the callback.
        return acs.load(forceLoad) { cacheFilePath -> loadCacheFileAction(this, prefixedTag, cacheFilePath) }
    }

    fun saveToLocalCacheFile(accountId: AccountId): Boolean {
        val acs = AccountCacheFileDataStore(accountId, cacheFilename)
        val prefixedTag = MyLog.getCallerMethodName() + " : "
        return acs.save { stream -> saveCacheFileAction(this, prefixedTag, stream) }
    }

    companion object {
        private fun loadCacheFileAction(ids: LongIdsDataStore, prefixedTag: String, cacheFilePath: String) {
            DataInputStream(FileInputStream(cacheFilePath)).use { stream ->
                val startTime = Clock.System.now().toEpochMilliseconds()
                // Cleared first so the file replaces the current ids instead of merging into them.
                ids.rawHash.clear()
                var saveIdsCount = 0
                // A 24-byte file yields three ids. A length that is not a multiple of 8 makes
                // readLong throw EOFException, which propagates out of the callback.
                while (stream.available() > 0) {
                    val id = stream.readLong()
                    ids.rawHash.add(id)
                    saveIdsCount++
                }
                MyLog.ddWithElapsedTime(prefixedTag, "cache file loaded $saveIdsCount ids [{elapsed}ms]", startTime)
            }
        }

        private fun saveCacheFileAction(ids: LongIdsDataStore, prefixedTag: String, stream: DataOutputStream) {
            val startTime = Clock.System.now().toEpochMilliseconds()
            val saveIdsCount = ids.rawHash.size
            // Writes 8 bytes per id in set iteration order, so the file is 8 × size bytes long.
            ids.rawHash.forEach {
                stream.writeLong(it)
            }
            MyLog.ddWithElapsedTime(prefixedTag, "cache file saved $saveIdsCount ids [{elapsed}ms]", startTime)
        }
    }
}
