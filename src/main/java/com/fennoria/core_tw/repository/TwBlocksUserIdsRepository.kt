/*
 * Keeps the set of user IDs blocked by one account, filled from a local cache file or else from
 * the Twitter v1 blocks-IDs call, and uses it to drop tweets by blocked authors. loadAsync runs on
 * the IO dispatcher: it tries the cache first, then the API, then writes the fetched IDs back to
 * the cache. While it runs, its task name sits in Stats.sRunningTaskSet.
 * removeBlockingUserTweetsTo loads the set on demand before filtering a list in place, and add,
 * remove, clear and delete change the same store directly.
 */
package com.fennoria.core_tw.repository

import com.fennoria.android_core.repository.LongIdsDataStore
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.core_tw.util.TPTwitterAPIGate
import com.fennoria.core_tw.util.Twitter4JUtil
import com.fennoria.core_tw.util.getRetweetedStatusOrStatus
import com.fennoria.core_tw.util.v1
import com.fennoria.domain.AccountId
import com.fennoria.domain.Stats
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import twitter4j.IDs
import twitter4j.Status
import twitter4j.Twitter
import twitter4j.TwitterException
import java.util.ArrayList

class TwBlocksUserIdsRepository(private val accountId: AccountId) : KoinComponent {
    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()
    val store: LongIdsDataStore = LongIdsDataStore("blocks_ids.dat")

    suspend fun loadAsync(forceReload: Boolean): Boolean {
        val resultBoolean = try {
            withContext(Dispatchers.IO) {
                MyLog.dd("start")
                Stats.sRunningTaskSet.add("BlocksIdsRepository")
                // A true result returns at once without any network call.
                if (store.loadFromLocalCacheFile(accountId, forceReload)) {
                    true
                } else {
                    delay(200)
                    if (!loadFromAPI()) {
                        false
                    } else {
                        // The save's result becomes the method's result, so the store can be
                        // filled while false is still returned.
                        store.saveToLocalCacheFile(accountId)
                    }
                }
            }
        } finally {
            // The removal is in finally, so the name leaves the set even when loading throws or
            // the coroutine is cancelled.
            Stats.sRunningTaskSet.remove("BlocksIdsRepository")
        }
        MyLog.dd("done [$resultBoolean]")
        return resultBoolean
    }

    private fun loadFromAPI(): Boolean {
        val tm = System.currentTimeMillis()
        val twitter = Twitter4JUtil.getTwitterInstance(accountId)
        try {
            // The store is cleared before the fetch, so a failed fetch leaves it empty rather than
            // holding old IDs.
            store.clear()

            firebaseAnalytics.selectItem("/twitter/BlocksIDs")

            // IDs受信
            val ids = Stats.useNetworkConnectionNoSuspend {  fetchBlockIds(twitter) }

            for (id in ids.iDs) {
                store.add(id)
            }

            MyLog.ddWithElapsedTime("${store.size} ids loaded [{elapsed}ms]", tm)
            return true
        } catch (e: TwitterException) {
            MyLog.e(e)
            return false
        }
    }


    private suspend fun ensureLoaded(logger: MyLogger) {
        // An account with no blocks counts as not loaded, so every filter call for it runs
        // loadAsync again.
        if (!isLoaded()) {
            logger.dd { getLoadStartMessage() }
            loadAsync(false)
        }
    }

    fun delete() = store.delete(accountId)

    suspend fun removeBlockingUserTweetsTo(
        tweetList: ArrayList<Status>,
        logger: MyLogger
    ) {
        ensureLoaded(logger)
        tweetList.removeAll {
            val targetStatus = it.getRetweetedStatusOrStatus()

            // 判定対象は、リツイートされた元ツイートのユーザー
            val isBlocked = isBlocking(targetStatus.user?.id ?: -1L)
            if (isBlocked) {
                logger.dd { getBlockRemovalMessage(it) }
            }
            isBlocked
        }
    }

    fun isBlocking(userId: Long): Boolean {
        // Negative IDs never reach the store lookup.
        return if (userId < 0) {
            false
        } else {
            store.contains(userId)
        }
    }

    fun isLoaded(): Boolean {
        return store.size >= 1
    }

    fun add(userId: Long) {
        store.add(userId)
    }

    fun remove(userId: Long) {
        store.remove(userId)
    }

    fun clear() {
        store.clear()
    }

    companion object {
        private fun getBlockRemovalMessage(status: Status): String {
            return "ブロックユーザーのツイートなので除去する[@${status.user?.screenName}]"
        }

        private fun getLoadStartMessage(): String {
            return "load start"
        }

        private fun fetchBlockIds(twitter: Twitter): IDs {
            return TPTwitterAPIGate().callNoSuspend("v1.getBlocksIDs") { twitter.v1.blocksIDs }
        }
    }
}
