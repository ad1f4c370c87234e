/*
 * Filters retweets out of timeline lists when the retweeting user is in this account's set of
 * users whose retweets are turned off. The user IDs live in a LongIdsDataStore. loadAsync fills it
 * from the local cache file, or from the Twitter API and then saves it back to the cache. Both
 * filter methods call ensureLoaded before scanning, so the first filter run can trigger a load.
 */
package com.fennoria.core.repository

import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.AccountId
import com.fennoria.domain.RowType
import com.fennoria.domain.Stats
import com.fennoria.shared_core.repository.LongIdsDataStore
import com.fennoria.shared_core.util.Twitter4JUtil
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import twitter4j.Status
import twitter4j.TwitterException

class NoRetweetsIdsRepository(private val accountId: AccountId) {
    val store = LongIdsDataStore("no_retweets_ids.dat")

    internal fun isMuting(id: Long): Boolean {
        return store.contains(id)
    }

    private fun loadFromAPI(): Boolean {
        val start = System.currentTimeMillis()
        return try {
            val twitter = Twitter4JUtil.getTwitterInstance(accountId)

            // The store is emptied before the request. If the request throws, it stays empty or
            // partly filled, and false is returned.
            store.clear()
            val ids = twitter.noRetweetsFriendships.ids
            ids.forEach { id ->
                store.add(id)
            }

            MyLog.ddWithElapsedTime("accountId[$accountId], ${store.size} ids loaded [{elapsed}ms]", start)

            true
        } catch (e: TwitterException) {
            MyLog.e(e)
            false
        }
    }

    fun add(id: Long) {
        store.add(id)
    }

    fun clear() {
        store.clear()
    }

    fun delete() {
        store.delete(accountId)
    }

    suspend fun ensureLoaded(logger: MyLogger) {
        if (!isLoaded()) {
            logger.dd("load start")
            loadAsync(false)
        }
    }

    fun isLoaded(): Boolean {
        // Loaded means at least one ID. An account whose no-retweets list is empty never counts as
        // loaded, so each ensureLoaded call tries the cache and then the API again.
        return store.size >= 1
    }

    suspend fun loadAsync(forceReload: Boolean): Boolean {
        var resultCode = false
        try {
            resultCode = withContext(Dispatchers.IO) {
                MyLog.dd("start")

                Stats.sRunningTaskSet.add("NoRetweetsIdsRepository")

                // If this call succeeds, no API request is made.
                if (store.loadFromLocalCacheFile(accountId, forceReload)) {
                    // キャッシュ読み込み成功=ファイルからのIDsロード成功ならAPIリクエストせず抜ける
                    true
                } else {
                    delay(200)

                    // APIからIDs取得
                    loadFromAPI() && store.saveToLocalCacheFile(accountId)
                }
            }
        } catch (e: TwitterException) {
            MyLog.ee(e)
        } finally {
            // The task marker is removed even on failure. Exceptions other than TwitterException
            // still propagate after this cleanup.
            Stats.sRunningTaskSet.remove("NoRetweetsIdsRepository")
        }
        // resultCode stays false when a TwitterException was caught. It is true only if the cache
        // load succeeded, or if both the API load and the save succeeded.
        MyLog.dd("done [$resultCode]")
        return resultCode
    }

    fun remove(id: Long) {
        store.remove(id)
    }

    suspend fun removeRetweetsInNoRetweetsIdsTo(list: MutableList<Status>, logger: MyLogger) {
        ensureLoaded(logger)

        val beforeSize = list.size

        // Non-retweets are always kept. For example, in a list of 5 with 2 retweets by muted
        // users, 3 remain and removed[2] is logged.
        list.removeAll {
            val removed = if (it.isRetweet) {
                // A retweet with no user is checked as ID -1.
                val noRetweet = isMuting(it.user?.id ?: -1L)
                noRetweet
            } else {
                false
            }
            if (removed) {
                logger.dd("remove by rt-muting user[@${it.user?.screenName}]")
            }
            removed
        }

        val removedCount = beforeSize - list.size
        logger.dd("result[${list.size}], removed[$removedCount], noRtUsers[${store.size}]")
    }

    suspend fun removeRetweetsInNoRetweetsIdsToTabRecords(
        list: ArrayList<TabRecord>,
        statusMap: HashMap<Long, Status>,
        logger: MyLogger,
    ) {
        ensureLoaded(logger)

        val beforeSize = list.size

        list.removeAll { record ->
            val status = statusMap[record.did]

            // Only STATUS rows whose status is found in statusMap and is a retweet can be removed.
            // Rows without a mapped status are kept.
            val removed = when (record.rowType) {
                RowType.STATUS -> {
                    if (status != null && status.isRetweet) {
                        val noRetweet = isMuting(status.user?.id ?: -1L)
                        noRetweet
                    } else {
                        false
                    }
                }
                else -> false
            }
            if (removed) {
                logger.dd("remove by rt-muting user[@${status?.user?.screenName}]")
            }
            removed
        }

        val removedCount = beforeSize - list.size
        logger.dd("result[${list.size}], removed[$removedCount], noRtUsers[${store.size}]")
    }

    fun saveBlocking() {
        store.saveToLocalCacheFile(accountId)
    }

}
