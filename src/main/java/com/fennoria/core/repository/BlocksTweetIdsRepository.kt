/*
 * Keeps a per-account set of blocked tweet ids, capped at MAX_COUNT, in a LongIdsDataStore backed
 * by a cache file. Callers add or remove ids and then call save(). The two filter methods first
 * call ensureLoaded, which reads the file only while the store is empty. They then drop every
 * entry whose retweeted-or-own status id is in the set.
 */
package com.fennoria.core.repository

import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.AccountId
import com.fennoria.domain.RowType
import com.fennoria.domain.Stats
import com.fennoria.shared_core.repository.LongIdsDataStore
import com.fennoria.shared_core.util.getRetweetedStatusOrStatus
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import twitter4j.Status

class BlocksTweetIdsRepository(private val accountId: AccountId) : KoinComponent {

    companion object {
        const val MAX_COUNT = 100
    }

    /**
     * Shared by all methods; the account id is supplied only when loading, saving or deleting.
     */
    val store = LongIdsDataStore("blocks_tweet_ids.dat")

    // negative ids are never treated as blocked
    private fun isBlocking(id: Long): Boolean {
        return if (id < 0) {
            false
        } else {
            store.contains(id)
        }
    }

    fun add(id: Long) {
        if (store.size >= MAX_COUNT) {
            // drop the smallest ids so that the new one fits
            val removeSize = (store.size - MAX_COUNT) + 1
            MyLog.dd("件数超過なので削除する[${store.size}], remove[$removeSize]")
            val removeItems = store.toLongArray().sorted().take(removeSize)
            for (id in removeItems) {
                store.remove(id)
            }
            MyLog.dd("削除完了[${store.size}]")
        }
        store.add(id)
    }

    fun clear() {
        store.clear()
    }

    fun delete() {
        store.delete(accountId)
    }

    suspend fun ensureLoaded(logger: MyLogger) {
        if (isLoaded()) return
        logger.dd("load start")
        loadAsync()
    }

    fun getCount() = store.size

    /**
     * Emptiness stands for "not loaded", so an empty saved set is read from the file again on
     * every ensureLoaded call.
     */
    fun isLoaded() = store.size >= 1

    suspend fun loadAsync(): Boolean {
        val result = try {
            withContext(Dispatchers.IO) {
                MyLog.dd("start")
                // The finally block unregisters the task even when the load throws.
                Stats.sRunningTaskSet.add("BlocksTweetIdsRepository")
                store.loadFromLocalCacheFile(accountId, false, 3153600000L)
            }
        } finally {
            Stats.sRunningTaskSet.remove("BlocksTweetIdsRepository")
        }
        MyLog.dd("done [$result], size[${store.size}]")
        // Always returns true; the load result is only logged.
        return true
    }

    fun remove(id: Long) {
        store.remove(id)
    }

    suspend fun removeBlockingTweetsTabRecords(
        list: ArrayList<TabRecord>,
        statusMap: java.util.HashMap<Long, Status>,
        logger: MyLogger
    ) {
        ensureLoaded(logger)
        val size = list.size
        list.removeAll {
            when (it.rowType) {
                RowType.STATUS -> {
                    // Rows with no entry in statusMap are kept, and a retweet is judged by the id
                    // of the tweet it retweets.
                    statusMap[it.didAsLong]?.let {
                        isBlocking(it.getRetweetedStatusOrStatus().id)
                    } ?: false
                }
                else -> false
            }
        }
        val removedSize = size - list.size
        logger.dd("result[${list.size}], removed[$removedSize], blocking[${store.size}]")
    }

    suspend fun removeBlockingTweetsTo(list: MutableList<Status>, logger: MyLogger) {
        ensureLoaded(logger)
        val size = list.size
        list.removeAll { isBlocking(it.getRetweetedStatusOrStatus().id) }
        val removedSize = size - list.size
        logger.dd("result[${list.size}], removed[$removedSize], blocking[${store.size}]")
    }

    fun save() {
        store.saveToLocalCacheFile(accountId)
    }
}
