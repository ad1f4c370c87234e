/*
 * Holds process-wide caches for Twitter data. Per-account repositories for no-retweet ids, blocked
 * user ids and blocked tweet ids sit in AccountInstanceContainer instances whose factories build a
 * repository from the account's accountId. Status and user caches live in TwitterDBCache. Link
 * complementary data and its retry state are kept in LRU caches keyed by String.
 */
package com.fennoria.core_tw

import com.fennoria.common.cache.LruCache
import com.fennoria.core.util.AccountInstanceContainer
import com.fennoria.core_tw.repository.TwBlocksTweetIdsRepository
import com.fennoria.core_tw.repository.TwBlocksUserIdsRepository
import com.fennoria.core_tw.repository.TwNoRetweetsIdsRepository
import com.fennoria.domain.AccountId
import com.fennoria.domain_tw.TwitterDBCache
import twitter4j.LinkComplementaryData

/**
 * キャッシュ管理 for Twitter
 */
object AppCacheTwitter {

    /**
     * Caps sLinkComplementaryDataCache at 500 entries, past which the least recently used ones are
     * evicted.
     */
    private const val LINK_COMPLEMENTARY_CACHE_SIZE = 500

    //--------------------------------------------------------------------------------------------------
    // TwNoRetweetsIdsRepository
    //--------------------------------------------------------------------------------------------------

    private val sTwNoRetweetsIdsRepositoryForAccountId = AccountInstanceContainer(5) { accountIdWIN ->
        TwNoRetweetsIdsRepository(accountIdWIN.accountId)
    }

    /**
     * Nullable result from getForTwitter, so callers must handle a missing repository.
     */
    fun getTwNoRetweetsIdsRepository(accountId: AccountId): TwNoRetweetsIdsRepository? {
        return sTwNoRetweetsIdsRepositoryForAccountId.getForTwitter(accountId)
    }

    fun clearTwNoRetweetsIdsRepository() {
        // Clears and then deletes each repository instance the container currently holds.
        sTwNoRetweetsIdsRepositoryForAccountId.forEach { _, repository ->
            repository.clear()
            repository.delete()
        }
    }

    //--------------------------------------------------------------------------------------------------
    // TwBlocksUserIdsRepository
    //--------------------------------------------------------------------------------------------------

    private val sTwBlocksUserIdsRepositoryForAccountId = AccountInstanceContainer(5) { accountIdWIN ->
        TwBlocksUserIdsRepository(accountIdWIN.accountId)
    }

    fun getTwBlocksUserIdsRepository(accountId: AccountId): TwBlocksUserIdsRepository? {
        return sTwBlocksUserIdsRepositoryForAccountId.getForTwitter(accountId)
    }

    /**
     * Same clear-then-delete pass as for the no-retweet ids, applied to blocked user ids.
     */
    fun clearTwBlocksUserIdsRepository() {
        sTwBlocksUserIdsRepositoryForAccountId.forEach { _, repository ->
            repository.clear()
            repository.delete()
        }
    }

    //--------------------------------------------------------------------------------------------------
    // TwBlocksTweetIdsRepository
    //--------------------------------------------------------------------------------------------------

    private val sTwBlocksTweetIdsRepositoryForAccountId = AccountInstanceContainer(5) { accountIdWIN ->
        TwBlocksTweetIdsRepository(accountIdWIN.accountId)
    }

    fun getTwBlocksTweetIdsRepository(accountId: AccountId): TwBlocksTweetIdsRepository? {
        return sTwBlocksTweetIdsRepositoryForAccountId.getForTwitter(accountId)
    }

    //--------------------------------------------------------------------------------------------------
    // TwitterDBCache
    //--------------------------------------------------------------------------------------------------

    fun clearAllCache() {
        // Evicts the status, both user caches and the link cache; the retry map and the
        // per-account repositories are left untouched.
        TwitterDBCache.sStatusCache.evictAll()
        TwitterDBCache.sUserCacheByUserId.evictAll()
        TwitterDBCache.sUserCacheByScreenName.evictAll()
        sLinkComplementaryDataCache.evictAll()
    }

    fun saveTweetStatuses(replyTargetStatus: twitter4j.Status) {
        // The given status is stored first, so the walk below starts from its reply target.
        TwitterDBCache.sStatusCache.put(replyTargetStatus.id, replyTargetStatus)

        var replyTargetId = replyTargetStatus.inReplyToStatusId

        // 返信先を最大100件まで辿ってキャッシュに入れ直す
        var count = 0
        // The walk stops after 100 steps, at a non-positive id, or at the first ancestor missing
        // from the cache. Example: 30 replies to 20, 20 to 10, and 10 has -1; the loop puts 20 and
        // 10, then ends on -1 with count 2.
        while (count < 100 && replyTargetId > 0) {
            // Re-putting an entry that get just returned refreshes it in the cache.
            val ps = TwitterDBCache.sStatusCache.get(replyTargetId) ?: break
            TwitterDBCache.sStatusCache.put(ps.id, ps)
            replyTargetId = ps.inReplyToStatusId
            count++
        }
    }

    //--------------------------------------------------------------------------------------------------
    // LinkComplementary
    //--------------------------------------------------------------------------------------------------
    val sLinkComplementaryDataCache = LruCache<String, LinkComplementaryData>(LINK_COMPLEMENTARY_CACHE_SIZE)
    private const val LINK_COMPLEMENT_RETRY_INFO_MAP_SIZE = 100

    /**
     * The fields are var, so an entry taken from sLinkComplementRetryInfoMap can have its count
     * and status changed in place.
     */
    data class RetryInfo(
        var retryCount: Int,
        var status: Status
    ) {
        enum class Status {
            RETRY,
            STOP,
        }
    }

    /**
     * Holds at most 100 keys; clearAllCache does not evict it, so retry state outlives that call.
     */
    val sLinkComplementRetryInfoMap = LruCache<String, RetryInfo>(LINK_COMPLEMENT_RETRY_INFO_MAP_SIZE)
}
