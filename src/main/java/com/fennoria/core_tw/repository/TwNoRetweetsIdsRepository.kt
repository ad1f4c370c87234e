/*
 * Keeps a per-account set of user ids whose retweets should be hidden, and uses it to filter
 * timeline lists in place. The set lives in a LongIdsDataStore. loadAsync first tries the local
 * cache file; if that fails, it fetches the no-retweets friendship ids from the API and saves them
 * back to the cache. Both remove methods call ensureLoaded before filtering, so callers need no
 * separate load step.
 */
package com.fennoria.core_tw.repository

import com.fennoria.android_core.repository.LongIdsDataStore
import com.fennoria.core_tw.util.TPTwitterAPIGate
import com.fennoria.core_tw.util.Twitter4JUtil
import com.fennoria.core_tw.util.v1
import com.fennoria.db_api.model.TabRecord
import com.fennoria.domain.AccountId
import com.fennoria.domain.RowType
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import twitter4j.Status
import twitter4j.TwitterException
import kotlin.time.TimeSource

class TwNoRetweetsIdsRepository(
    private val accountId: AccountId
) {
    val store = LongIdsDataStore("no_retweets_ids.dat")

    fun clear() {
        store.clear()
    }

    fun delete() {
        store.delete(accountId)
    }

    private fun isMuting(id: Long): Boolean {
        return store.contains(id)
    }

    fun add(id: Long) {
        store.add(id)
    }

    fun remove(id: Long) {
        store.remove(id)
    }

    private fun loadFromAPI(): Boolean {
        val timeMark = TimeSource.Monotonic.markNow()
        try {
            val twitter = Twitter4JUtil.getTwitterInstance(accountId)

            // The store is emptied before the fetch, so a failed call leaves it empty, isLoaded
            // false, and the next ensureLoaded tries again.
            store.clear()

            val ids = TPTwitterAPIGate().callNoSuspend("v1.noRetweetsFriendships") {
                twitter.v1.noRetweetsFriendships
            }.iDs
            ids.forEach { id ->
                store.add(id)
            }

            // The message passes {elapsed} as a placeholder that ddWithElapsedTime fills from
            // timeMark.
            MyLog.ddWithElapsedTime("accountId[${accountId}], ${store.size} ids loaded [{elapsed}ms]", timeMark)
        } catch (e: TwitterException) {
            MyLog.e(e)
            return false
        }
        return true
    }

    suspend fun loadAsync(forceReload: Boolean): Boolean {
        var result = false
        try {
            // The block's value becomes result: true on a cache hit, the return of
            // saveToLocalCacheFile after a successful API load, or false when the API load fails.
            result = withContext(Dispatchers.IO) {
                MyLog.dd("start")

                // The marker added here is removed in finally, so it is cleared even when loading
                // throws.
                Stats.sRunningTaskSet.add("NoRetweetsIdsRepository")

                if (store.loadFromLocalCacheFile(accountId, forceReload)) {
                    // ロード済み
                    return@withContext true
                }

                // API経由でロード
                delay(200)
                if (loadFromAPI()) {
                    // 成功したらローカルファイルに保存
                    store.saveToLocalCacheFile(accountId)
                } else {
                    // 失敗したらfalse
                    false
                }
            }
        } catch (e: TwitterException) {
            // A TwitterException escaping the block is logged and result stays false.
            MyLog.ee(e)
        } finally {
            Stats.sRunningTaskSet.remove("NoRetweetsIdsRepository")
        }


        MyLog.dd("done [$result]")
        return result
    }

    /**
     * Loaded means at least one id is stored, so an account with no entries counts as unloaded and
     * is reloaded on every ensureLoaded call.
     */
    val isLoaded: Boolean
        get() = store.size >= 1

    suspend fun ensureLoaded(dd: MyLogger) {
        if (!isLoaded) {
            dd.dd { loadStartMessage() }
            loadAsync(false)
        }
    }

    private fun loadStartMessage() = "load start"

    suspend fun removeRetweetsInNoRetweetsIdsTo(
        result: MutableList<Status>,
        dd: MyLogger
    ) {
        ensureLoaded(dd)

        val oldSize = result.size

        result.removeAll { status ->
            isRetweetFromMutedUser(dd, status)
        }

        // The removed count is the size difference; for example, 50 statuses down to 47 logs
        // removed[3].
        dd.dd { removalSummaryMessage(result, oldSize - result.size) }
    }

    suspend fun removeRetweetsInNoRetweetsIdsToTabRecords(
        result: ArrayList<TabRecord>,
        idToStatusMap: HashMap<Long, Status>,
        dd: MyLogger
    ) {
        ensureLoaded(dd)

        val oldSize = result.size

        result.removeAll { tabRecord ->
            when (tabRecord.rowType) {
                RowType.STATUS -> {
                    // A row whose id is missing from idToStatusMap is kept, as is every row that
                    // is not STATUS.
                    val status = idToStatusMap[tabRecord.didAsLong]
                    // A status with no user is checked as id -1.
                    if (status != null && status.isRetweet && isMuting(status.user?.id ?: -1)) {
                        dd.dd { retweetRemovalMessage(status) }
                        true
                    } else {
                        false
                    }
                }
                else -> false
            }
        }

        dd.dd { removalSummaryMessage(result, oldSize - result.size) }
    }

    private fun retweetRemovalMessage(status: Status) = "remove by rt-muting user[@${status.user?.screenName}]"

    private fun isRetweetFromMutedUser(dd: MyLogger, status: Status): Boolean {
        return if (status.isRetweet && isMuting(status.user?.id ?: -1)) {
            dd.dd { rtMutingRemovalMessage(status) }
            true
        } else {
            false
        }
    }

    private fun rtMutingRemovalMessage(status: Status) = "remove by rt-muting user[@${status.user?.screenName}]"

    private fun removalSummaryMessage(
        result: List<*>,
        removed: Int
    ) = "result[${result.size}], removed[$removed], noRtUsers[${store.size}]"

    /**
     * Writes the cache file on the caller's thread, unlike loadAsync, which switches to
     * Dispatchers.IO.
     */
    fun saveBlocking() {
        store.saveToLocalCacheFile(accountId)
    }
}
