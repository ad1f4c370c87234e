/*
 * Keeps the set of user IDs this account blocks in a LongIdsDataStore and uses it to drop tweets
 * whose authors are blocked. loadAsync first tries the account's local cache file. Only if that
 * fails does it wait briefly, fetch the list from the Twitter API and write it back to the cache.
 * removeBlockingUserTweetsTo calls ensureLoaded before every filter pass, so callers need not load
 * the store first.
 */
package com.fennoria.core.repository

import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.domain.AccountId
import com.fennoria.domain.Stats
import com.fennoria.shared_core.repository.LongIdsDataStore
import com.fennoria.shared_core.util.Twitter4JUtil
import com.fennoria.shared_core.util.getRetweetedStatusOrStatus
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import twitter4j.Status
import twitter4j.TwitterException

class BlocksUserIdsRepository(private val accountId: AccountId) : KoinComponent {
    private val firebaseAnalytics by inject<FirebaseAnalyticsCompat>()

    val store = LongIdsDataStore("blocks_ids.dat")
    /**
     * Loaded means at least one ID is held, so an account with no blocks always reads as not
     * loaded, and ensureLoaded runs loadAsync again on each call.
     */
    val isLoaded: Boolean
        get() = (store.size >= 1)

    fun add(userId: Long) {
        store.add(userId)
    }

    fun clear() {
        store.clear()
    }

    fun delete() {
        store.delete(accountId)
    }

    suspend fun ensureLoaded(logger: MyLogger) {
        if (isLoaded) return

        logger.dd("load start")
        loadAsync(false)
    }

    fun isBlocking(userId: Long): Boolean {
        // Negative IDs are never treated as blocked; removeBlockingUserTweetsTo passes -1 when a
        // tweet has no user, so such tweets are kept.
        return when {
            (userId < 0) -> {
                false
            }

            else -> {
                store.contains(userId)
            }
        }
    }

    suspend fun loadAsync(forceReload: Boolean): Boolean {
        // The finally removes the running-task marker even when loading throws or the coroutine is
        // cancelled, and apply then logs the Boolean result.
        return try {
            withContext(Dispatchers.IO) {
                MyLog.dd("start")
                Stats.sRunningTaskSet.add("BlocksIdsRepository")
                if (store.loadFromLocalCacheFile(accountId, forceReload)) {
                    // キャッシュがロードできたのでこれ以上の処理は不要（ネット通信しない）
                    true
                } else {
                    delay(200)

                    // キャッシュがロードできなかったので、ネット通信してみる
                    val success = loadFromAPI()
                    if (!success) {
                        // ネット通信で情報が取得できなかった... 何もしない（キャッシュへの保存は行わない）
                        false
                    } else {
                        // ネット通信で取得成功したので、キャッシュに保存する
                        val blocksSaveSucceeded = store.saveToLocalCacheFile(accountId)
                        // After a network load, the result reports whether the cache write
                        // succeeded, not just whether the fetch did.
                        blocksSaveSucceeded
                    }
                }
            }
        } finally {
            Stats.sRunningTaskSet.remove("BlocksIdsRepository")
        }.apply {
            MyLog.dd("done [$this]")
        }
    }

    private fun loadFromAPI(): Boolean {
        val start = System.currentTimeMillis()
        val twitter = Twitter4JUtil.getTwitterInstance(accountId)
        try {
            run {
                // The store is emptied before the request, so a failed request leaves it empty
                // rather than still holding the earlier IDs.
                store.clear()

                firebaseAnalytics.selectItem("/twitter/BlocksIDs")
                val blocksIds = Stats.useNetworkConnectionNoSuspend {
                    twitter.blocksIDs
                }
                val ids = blocksIds.iDs
                for (id in ids) {
                    store.add(id)
                }
                MyLog.ddWithElapsedTime("${store.size} ids loaded [{elapsed}ms]", start)
            }

        } catch (e: TwitterException) {
            // 応答エラー（→このときはローカル情報を上書きせずにデータなしとする）
            MyLog.e(e)
            return false
        }
        return true
    }

    fun remove(userId: Long) {
        store.remove(userId)
    }

    suspend fun removeBlockingUserTweetsTo(tweets: ArrayList<Status>, logger: MyLogger) {
        ensureLoaded(logger)
        tweets.removeAll { status ->
            val target = status.getRetweetedStatusOrStatus()
            if (isBlocking(target.user?.id ?: -1)) {
                logger.dd("ブロックユーザーのツイートなので除去する[@${status.user?.screenName}]")
                true
            } else false
        }
    }
}
