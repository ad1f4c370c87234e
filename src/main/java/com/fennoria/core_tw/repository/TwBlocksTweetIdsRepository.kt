/*
 * Keeps a per-account set of blocked tweet IDs in a file-backed LongIdsDataStore and uses it to
 * drop blocked tweets from timeline data. Both filter methods call ensureLoaded first, which reads
 * the local cache only while the store is empty. For retweets, the ID of the retweeted tweet is
 * checked, not the retweet's own ID. The add method trims the store before inserting, and save
 * writes the set to the account's cache file.
 */
package com.fennoria.core_tw.repository

import com.fennoria.android_core.repository.LongIdsDataStore
import com.fennoria.core_tw.util.getRetweetedStatusOrStatus
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.AccountId
import com.fennoria.domain.RowType
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import twitter4j.Status

class TwBlocksTweetIdsRepository(private val accountId: AccountId) : KoinComponent {

    companion object {
        const val MAX_COUNT = 100
    }

    val store = LongIdsDataStore("blocks_tweet_ids.dat")

    fun getCount(): Int {
        return store.size
    }

    private fun isBlocking(tweetId: Long): Boolean {
        // ID が -1 など取得失敗のときの値になっている場合は常に false
        if (tweetId < 0) return false

        // 判定
        return store.contains(tweetId)
    }

    /**
     * An empty store counts as not loaded, so an account with no blocked IDs rereads the cache on
     * every filter call.
     */
    fun isLoaded(): Boolean {
        return store.size >= 1
    }

    suspend fun loadAsync(): Boolean {
        val result = try {
            withContext(Dispatchers.IO) {
                MyLog.dd("start")
                Stats.sRunningTaskSet.add("BlocksTweetIdsRepository")
                // The third argument is 100 years in seconds (60 * 60 * 24 * 365 * 100).
                store.loadFromLocalCacheFile(accountId, false, 60L * 60 * 24 * 365 * 100)
            }
        } finally {
            // The finally block clears the running-task marker even when loading throws.
            Stats.sRunningTaskSet.remove("BlocksTweetIdsRepository")
        }
        MyLog.dd("done [$result], size[${store.size}]")
        return true
    }

    suspend fun ensureLoaded(logger: MyLogger) {
        if (!isLoaded()) {
            logger.dd { "load start" }
            loadAsync()
        }
    }

    suspend fun removeBlockingTweetsTabRecords(tabRecords: ArrayList<TabRecord>, statusMap: HashMap<Long, Status>, logger: MyLogger) {
        ensureLoaded(logger)

        // TabRecord に対応する Status のIDを取得して、ブロック中のツイートを除外する
        val before = tabRecords.size
        tabRecords.removeAll {
            if (it.rowType == RowType.STATUS) {
                // A STATUS record with no entry in statusMap is kept.
                val sourceStatus = statusMap[it.didAsLong] ?: return@removeAll false
                isBlocking(sourceStatus.getRetweetedStatusOrStatus().id)
            } else {
                false
            }
        }
        val removed = before - tabRecords.size

        logger.dd {
            val blockingStatusCount = store.size
            "result[${tabRecords.size}], removed[$removed], blocking[$blockingStatusCount]"
        }
    }

    suspend fun removeBlockingTweetsTo(statuses: MutableList<Status>, logger: MyLogger) {
        ensureLoaded(logger)

        // blocks 中のツイート除外 (リツイートの場合は対象のツイートIDを確認する)
        val before = statuses.size
        statuses.removeAll { isBlocking(it.getRetweetedStatusOrStatus().id) }
        val removed = before - statuses.size

        logger.dd {
            val blockingStatusCount = store.size
            "result[${statuses.size}], removed[$removed], blocking[$blockingStatusCount]"
        }
    }

    fun add(tweetId: Long) {

        if (getCount() >= MAX_COUNT) {
            // The store is trimmed to MAX_COUNT - 1 before adding, so it ends at MAX_COUNT: with
            // 100 stored, remove = 100 - 99 = 1; with 105, remove = 6.
            val remove = getCount() - (MAX_COUNT - 1) // MAX - 1 まで残しておく
            MyLog.dd("件数超過なので削除する[${getCount()}], remove[$remove]")
            // 古いものから削除する
            val all = store.toLongArray()
            // Ascending order puts the lowest IDs first, and the code comment treats those as the
            // oldest.
            if (all.size > 1) all.sort()
            for (index: Int in (0 until remove)) {
                val oldId = all[index]
                store.remove(oldId)
            }
            MyLog.dd("削除完了[${getCount()}]")
        }

        // 追加
        store.add(tweetId)
    }

    fun save() {
        store.saveToLocalCacheFile(accountId)
    }

    fun remove(tweetId: Long) {
        store.remove(tweetId)
    }

    fun clear() {
        store.clear()
    }

    fun delete() {
        store.delete(accountId)
    }
}
