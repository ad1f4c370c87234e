/*
 * Holds a set of Long ids in memory and moves the whole set to and from a per-account cache file
 * in one piece. loadFromLocalCacheFile replaces the set with the file's contents through
 * AccountCacheFileDataStore, and saveToLocalCacheFile writes every id back. Between those calls,
 * add, remove, contains and clear work on the in-memory set alone.
 */
package com.fennoria.shared_core.repository

import com.fennoria.domain.AccountId
import jp.quasatro.util.MyLog
import java.io.DataInputStream
import java.io.FileInputStream

/**
 * 単純なLong型リスト（Set）の実装。
 *
 * Longをそのまま保持する（rawHash）。
 *
 * データは全件ロードまたは全件セーブする。
 *
 * 必要に応じて指定時間内のキャッシュのみ有効可能。
 */
class LongIdsDataStore(private val cacheFilename: String) {

    /**
     * ID群。
     */
    private val rawHash = HashSet<Long>()

    /**
     * maxAge defaults to 2 days, i.e. 60*60*24*2 = 172800; forceReload deletes the cache file and
     * returns false, so the caller fetches fresh data.
     */
    fun loadFromLocalCacheFile(accountId: AccountId, forceReload: Boolean, maxAge: Long = 60 * 60 * 24 * 2): Boolean {
        val logHeader = MyLog.getCallerMethodName() + " : "
        return AccountCacheFileDataStore(accountId, cacheFilename, maxAge).load(forceReload) { file ->
            DataInputStream(FileInputStream(file)).use { dis ->
                val t = System.currentTimeMillis()
                var count = 0
                // Clearing first makes a load replace the set rather than merge into it.
                rawHash.clear()
                while (true) {
                    // Each record is one 8-byte long, so a file written from 3 ids is 24 bytes and
                    // yields 3 reads.
                    if (dis.available() <= 0) break
                    val item = dis.readLong()
                    rawHash.add(item)
                    count++
                }
                MyLog.ddWithElapsedTime(logHeader, "cache file loaded $count ids [{elapsed}ms]", t)
            }
        }
    }

    fun saveToLocalCacheFile(accountId: AccountId): Boolean {
        val logHeader = MyLog.getCallerMethodName() + " : "
        return AccountCacheFileDataStore(accountId, cacheFilename).save { dos ->
            val t = System.currentTimeMillis()
            val count = rawHash.size
            // HashSet order is unspecified, so the file order, and the index passed by forEach,
            // need not match insertion order.
            rawHash.forEach { item ->
                dos.writeLong(item)
            }
            MyLog.ddWithElapsedTime(logHeader, "cache file saved $count ids [{elapsed}ms]", t)
        }
    }

    fun add(value: Long) {
        rawHash.add(value)
    }

    fun clear() {
        rawHash.clear()
    }

    fun contains(value: Long): Boolean {
        return rawHash.contains(value)
    }

    /**
     * Removes only the file; ids already in memory stay until clear is called.
     */
    fun delete(accountId: AccountId): Boolean {
        return AccountCacheFileDataStore(accountId, cacheFilename).delete()
    }

    fun forEach(action: (index: Int, value: Long) -> Unit) {
        return rawHash.forEachIndexed(action)
    }

    val size: Int
        get() = rawHash.size

    fun remove(value: Long) {
        rawHash.remove(value)
    }

    fun toLongArray(): LongArray {
        return rawHash.toLongArray()
    }

}
