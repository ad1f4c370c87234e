/*
 * Resolves a user's pinned tweet as a pair of its Status (or null) and a UserPinnedTweet record.
 * It checks the local database first and calls the Twitter v2 API only when the record is missing
 * or expired, or when its Status is not stored locally. The database path returns null to mean
 * "fetch again". The fetch path looks the user up by screen name, saves a fresh record with both
 * timestamps set to now, and then loads or looks up the Status. A pinnedTweetId of 0 marks a user
 * with no pinned tweet.
 */
package com.fennoria.timeline_repository.repository

import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.core.repository.StatusTwitterDataStore
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.UserPinnedTweetDataStore
import com.fennoria.domain.AccountId
import com.fennoria.domain.ScreenName
import com.fennoria.domain.UserPinnedTweet
import com.fennoria.shared_core.util.CoroutineUtil
import com.fennoria.shared_core.util.Twitter4JUtil
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import twitter4j.Status
import twitter4j.TwitterException
import twitter4j.v2

class UserPinnedTweetRepository(val logger: MyLogger) : KoinComponent {

    /**
     * Both data stores are resolved lazily through Koin and receive this repository's logger as
     * their parameter.
     */
    private val rawDataRepository: RawDataRepository by inject {
        parametersOf(logger)
    }

    private val userPinnedTweetDataStore: UserPinnedTweetDataStore by inject {
        parametersOf(logger)
    }

    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()

    /**
     * Returns null only when the database has no usable result and the fetch also gives up, either
     * on an API error or on an empty user list.
     */
    suspend fun getOrFetchPinnedTweet(targetScreenName: ScreenName, accountId: AccountId): Pair<Status?, UserPinnedTweet>? {
        // DB から取得
        return getPinnedTweetFromDatabase(targetScreenName) ?: run {
            logger.dd("固定ツイートのAPIからの取得開始")
            fetchAsync(targetScreenName, accountId)
        }
    }

    /**
     * Null here never means "no pinned tweet", since that case returns Pair(null, record); null
     * only asks the caller to fetch.
     */
    internal fun getPinnedTweetFromDatabase(targetScreenName: ScreenName): Pair<Status?, UserPinnedTweet>? {
        // DB から取得
        val userPinnedTweet = userPinnedTweetDataStore.load(targetScreenName)
        logger.dd("userPinnedTweet: id[${userPinnedTweet?.pinnedTweetId}], updatedAt[${userPinnedTweet?.updatedAt}]")

        if (userPinnedTweet == null || userPinnedTweet.isExpired()) {
            logger.dd("固定ツイートデータがないまたは期限切れ [${userPinnedTweet?.updatedAt}]")
            return null
        }

        logger.dd("固定ツイートデータの残り有効期間[${userPinnedTweet.secondsToExpire()}sec]")

        // A valid record with id 0 means the user was already found to have no pinned tweet, so no
        // Status lookup is needed until the record expires.
        if (userPinnedTweet.pinnedTweetId == 0L) {
            // 固定ツイート未設定ユーザー
            logger.dd("固定ツイート未設定ユーザーなので取得不要")
            return Pair(null, userPinnedTweet)
        }

        // Status が DB にあれば再描画処理は不要
        val loadStatus = rawDataRepository.loadStatus(userPinnedTweet.pinnedTweetId)
        if (loadStatus != null) {
            // 既に存在する場合は再描画不要なので返す
            logger.dd("固定ツイート取得成功: [${loadStatus.text}]")
            return Pair(loadStatus, userPinnedTweet)
        }

        // Returning null here makes the caller refetch the user as well as the Status, and that
        // refetch overwrites this record.
        logger.dd("固定ツイートがないのでAPIから取得する[${userPinnedTweet.pinnedTweetId}]")
        return null
    }

    private suspend fun fetchAsync(targetScreenName: ScreenName, accountId: AccountId): Pair<Status?, UserPinnedTweet>? {
        logger.dd("start[$targetScreenName]")

        // ユーザ情報取得
        val usersResponse = try {
            // Only TwitterException is caught, so any other failure propagates to the caller.
            CoroutineUtil.withNetworkContext {
                firebaseAnalytics.selectItem("/twitter/getUsersBy")
                // Asks only for the pinned_tweet_id field of the one requested screen name.
                Twitter4JUtil.getTwitterInstance(accountId).v2
                    .getUsersBy(arrayOf(targetScreenName.rawValue), null, "pinned_tweet_id", "")
            }
        } catch (e: TwitterException) {
            logger.e(e)
            return null
        }
        logger.dd("fetch result[${usersResponse.users}]")
        if (usersResponse.users.isEmpty()) {
            logger.ww("no result[$targetScreenName], [$usersResponse]")
            return null
        }
        val user = usersResponse.users[0]
        val now = System.currentTimeMillis()
        val pinnedTweetId = user.pinnedTweetId
        val userPinnedTweet = UserPinnedTweet(
            targetScreenName,
            user.id,
            pinnedTweetId ?: 0,
            withPhoto = false,
            now,
            now
        )
        // The record is saved before the Status check, so it persists even if the lookup below
        // fails; a null id is stored as 0.
        userPinnedTweetDataStore.save(userPinnedTweet)
        if (pinnedTweetId == null) {
            // 固定ツイートなしユーザー
            logger.dd("固定ツイート未設定ユーザーなので Status の確認および再描画処理は不要")
            return Pair(null, userPinnedTweet)
        }

        // Status が DB にあれば再描画処理は不要
        val loadStatus = rawDataRepository.loadStatus(pinnedTweetId)
        if (loadStatus != null) {
            // 既に存在する場合は再描画不要なので返す
            logger.dd("既に固定ツイートの Status が DB にあるので返す[$pinnedTweetId]")
            return Pair(loadStatus, userPinnedTweet)
        }

        logger.dd("固定ツイートの Status が DB にないので lookup する[$pinnedTweetId]")
        // A failed lookup is treated as a deleted tweet, so the user is saved as having no pinned
        // tweet (id 0, same timestamps) and stays so until that record expires.
        try {
            val status = StatusTwitterDataStore(logger).fetchAsync(pinnedTweetId, accountId)
            logger.dd("取得成功[$pinnedTweetId]")
            return Pair(status, userPinnedTweet)
        } catch (e: TwitterException) {
            logger.ww("取得失敗[$pinnedTweetId] => 該当する固定ツイートが削除済みとみなし、固定ツイートなしとしてDB保存し続行")
        }
        // fall through
        // 特殊なケースとみなし固定ツイートなしとしてDBに保存する
        val userPinnedTweetWithNoPinnedTweet = UserPinnedTweet(
            targetScreenName,
            user.id,
            0,
            withPhoto = false,
            now,
            now
        )
        userPinnedTweetDataStore.save(userPinnedTweetWithNoPinnedTweet)
        return Pair(null, userPinnedTweetWithNoPinnedTweet)
    }
}
