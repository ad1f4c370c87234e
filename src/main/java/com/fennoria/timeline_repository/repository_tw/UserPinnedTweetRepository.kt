/*
 * Looks up a user's pinned tweet. It returns a cached record from the local database while that
 * record has not expired, and otherwise asks the v2 users endpoint for the pinned tweet ID.
 * getOrFetchPinnedTweet tries getPinnedTweetFromDatabase first and falls back to fetchAsync
 * whenever that returns null. Each result pairs the tweet's Status (null when nothing is pinned or
 * the tweet cannot be loaded) with the UserPinnedTweet record, where a pinnedTweetId of 0 means no
 * pinned tweet. fetchAsync saves a fresh record before resolving the Status, first from stored raw
 * data and then by fetching the single tweet.
 */
package com.fennoria.timeline_repository.repository_tw

import androidx.annotation.WorkerThread
import com.fennoria.android_core.util.isEnableV2API
import com.fennoria.auth_api.AccountRepository
import com.fennoria.common.FirebaseAnalyticsCompat
import com.fennoria.core_tw.listdata.loadStatus
import com.fennoria.core_tw.repository.TwStatusDataStore
import com.fennoria.core_tw.util.TPTwitterAPIGate
import com.fennoria.core_tw.util.Twitter4JUtil
import com.fennoria.db_api.RawDataRepository
import com.fennoria.db_api.UserPinnedTweetDataStore
import com.fennoria.domain.AccountId
import com.fennoria.domain.ScreenName
import com.fennoria.domain.TwitterAccount
import com.fennoria.domain.twitter.UserPinnedTweet
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import twitter4j.Status
import twitter4j.TwitterException
import twitter4j.UsersResponse
import twitter4j.v2

@Suppress("unused")
class UserPinnedTweetRepository(val logger: MyLogger) : KoinComponent {
    /**
     * The data stores receive this repository's logger as a Koin parameter and are resolved lazily
     * on first use.
     */
    private val rawDataRepository: RawDataRepository by inject { parametersOf(logger) }
    private val userPinnedTweetDataStore: UserPinnedTweetDataStore by inject { parametersOf(logger) }
    private val accountRepository: AccountRepository by inject()
    private val firebaseAnalytics: FirebaseAnalyticsCompat by inject()

    /**********************************************************************************************
     * 対象ユーザーの固定ツイートが DB にあれば返却、なければ API で取得して DB 保存して返却
     *
     * Returns: Pair(Status?, UserPinnedTweet)
     *  _First_ is pinned tweet's detail (null if not pinned or deleted), _Second_ is the stored UserPinnedTweet.
     *      取得できなかった場合は null
     *********************************************************************************************/
    @WorkerThread
    suspend fun getOrFetchPinnedTweet(
        targetScreenName: ScreenName,
        loginAccountId: AccountId
    ): Pair<Status?, UserPinnedTweet>? {
        // DB から取得を試す
        getPinnedTweetFromDatabase(targetScreenName)?.let {
            // A non-null result here costs no network call. Null covers both a missing or expired
            // record and a record whose Status is absent from raw data.
            return it
        }
        logger.dd { describeFetchStart() }
        // A null from fetchAsync, caused by a disabled v2 API, an API error or an unknown user,
        // reaches the caller unchanged.
        return fetchAsync(targetScreenName, loginAccountId)
    }

    /**
     * 固定ツイートの DB からの取得
     *
     * nullが返る場合は DB に固定ツイートデータなし(期限切れ) / Status が DB にない → API での固定ツイート更新が必要
     */
    internal fun getPinnedTweetFromDatabase(targetScreenName: ScreenName): Pair<Status?, UserPinnedTweet>? {
        val userPinnedTweet = userPinnedTweetDataStore.load(targetScreenName)
        logger.dd { describeTweetState(userPinnedTweet) }
        // Expiry is checked before anything else, so a stale record is never returned, even with
        // ID 0.
        if (userPinnedTweet == null || userPinnedTweet.isExpired()) {
            logger.dd { describeTweetUpdatedAt(userPinnedTweet) }
            return null
        }

        logger.dd { describeRemainingValidity(userPinnedTweet) }

        // ID 0 is the value fetchAsync stores for a user with no pinned tweet or a tweet that
        // failed to load. Until the record expires, such users get (null, record) without a
        // raw-data lookup.
        if (userPinnedTweet.pinnedTweetId == 0L) {
            // 固定ツイートなし
            logger.dd { describeNoPinnedUserSkip() }
            return Pair(null, userPinnedTweet)
        }

        // DB から固定ツイートを取得
        val pinnedTweet = rawDataRepository.loadStatus(logger, userPinnedTweet.pinnedTweetId)
        if (pinnedTweet != null) {
            // DB からの取得に成功
            logger.dd { describeFetchSuccessStatus(pinnedTweet) }
            return Pair(pinnedTweet, userPinnedTweet)
        }
        // 固定ツイートの Status が DB に存在しない場合は取得が必要とみなす
        logger.dd { describeFetchNeeded(userPinnedTweet) }
        // Null here sends getOrFetchPinnedTweet to the API even though the record is still within
        // its validity period.
        return null
    }

    /**
     * 固定ツイートの API からの取得およびDB保存
     *
     * nullが返る場合は v2 API が無効、API エラー、またはユーザーが見つからない
     *
     * Returns:
     *  Pair(Status?, UserPinnedTweet)
     *      _First_ is pinned tweet's detail (null if not pinned or deleted), _Second_ is the stored UserPinnedTweet.
     */
    private suspend fun fetchAsync(targetScreenName: ScreenName, loginAccountId: AccountId): Pair<Status?, UserPinnedTweet>? {
        logger.dd { describeRequestStart(targetScreenName) }
        // A login account that is missing or is not a TwitterAccount fails the cast and is handled
        // like a disabled v2 API.
        val account = accountRepository.getAccountByAccountId(loginAccountId.withTwitterInstance) as? TwitterAccount
        if (account == null || !account.isEnableV2API()) {
            logger.ww("このアカウントは v2 API が無効なのでロードしない [$loginAccountId]")
            return null
        }
        // ユーザー情報を pinned_tweet_id 付きで取得 (APIで取得)
        val response = try {
            // Only TwitterException is caught and turned into null. Any other exception from the
            // network block propagates to the caller.
            CoroutineUtil2.withNetworkContext {
                firebaseAnalytics.selectItem("/twitter/getUsersBy")
                val twitter = Twitter4JUtil.getTwitterInstance(loginAccountId)
                TPTwitterAPIGate(logger).call("v2.getUsersBy") {
                    // Requests exactly one screen name and asks for the pinned_tweet_id user
                    // field.
                    twitter.v2.getUsersBy(arrayOf(targetScreenName.rawValue), null, "pinned_tweet_id", "")
                }
            }
        } catch (e: TwitterException) {
            logger.e(e)
            return null
        }
        logger.dd { describeFetchResult(response) }

        // An empty user list means the screen name matched no user, so nothing is saved.
        if (response.users.isEmpty()) {
            logger.ww("no result[$targetScreenName], [$response]")
            return null
        }

        // 固定ツイートをDBに保存する (ID=0の場合は「固定ツイートなし」の意味)
        val user = response.users[0]
        // The value holds epoch milliseconds from the kotlin.time clock and is passed as both time
        // arguments of the record.
        val nowUnixTimeSec = kotlin.time.Clock.System.now().toEpochMilliseconds()
        val pinnedTweetId = user.pinnedTweetId
        val pinnedTweet = UserPinnedTweet(
            targetScreenName,
            user.id,
            pinnedTweetId ?: 0L,
            false,
            nowUnixTimeSec,
            nowUnixTimeSec
        )
        // Saved before the Status is resolved, so a repeat call within the validity period skips
        // the users request.
        userPinnedTweetDataStore.save(pinnedTweet)

        // A user without a pinned tweet was stored above with ID 0, so no Status lookup is needed.
        if (pinnedTweetId == null) {
            logger.dd { describeNotPinnedUser() }
            return Pair(null, pinnedTweet)
        }

        // 固定ツイートDB確認
        val pinnedTweetFromDatabase = rawDataRepository.loadStatus(logger, pinnedTweetId)
        if (pinnedTweetFromDatabase != null) {
            logger.dd { describeFetchCompleted(pinnedTweetId) }
            return Pair(pinnedTweetFromDatabase, pinnedTweet)
        }
        logger.dd { describeLookupStart(pinnedTweetId) }

        // 固定ツイートの Status が DB にない場合は、APIで個別にツイート詳細を取得してみる
        try {
            // Reached only when the Status is not in raw data. If this throws TwitterException,
            // the code after the catch saves a second record with ID 0. That treats the tweet as
            // deleted, so it is not looked up again until that record expires.
            val status =
                TwStatusDataStore(logger).fetchAsync(pinnedTweetId, loginAccountId)
            logger.dd { describeFetchSuccess(pinnedTweetId) }

            // The returned record is the one saved above, with the real pinned ID.
            return Pair(status, pinnedTweet)
        } catch (e: TwitterException) {
            // 取得失敗は固定ツイート削除済みとみなす
            logger.ww("取得失敗[$pinnedTweetId] => 該当する固定ツイートが削除済みとみなし、固定ツイートなしとしてDB保存し続行")
        }
        // 固定ツイート削除済みに相当する場合はここに来る => 固定ツイートなしとしてDB保存
        return Pair(
            null,
            UserPinnedTweet(
                targetScreenName,
                user.id,
                0L,
                false,
                nowUnixTimeSec,
                nowUnixTimeSec
            )
        ).apply { userPinnedTweetDataStore.save(second) }
    }

    /**
     * The helpers only format debug log text. Each one is called inside a logger.dd lambda.
     */
    companion object {
        private fun describeRequestStart(name: ScreenName) ="start[${name}]"
        private fun describeFetchResult(response1: UsersResponse) = "fetch result[${response1.users}]"
        private fun describeNotPinnedUser() = "固定ツイート未設定ユーザーなので Status の確認および再描画処理は不要"
        private fun describeFetchCompleted(l: Long) = "既に固定ツイートの Status が DB にあるので返す[${l}]"
        private fun describeLookupStart(l: Long) = "固定ツイートの Status が DB にないので lookup する[${l}]"
        private fun describeFetchSuccess(l: Long) = "取得成功[${l}]"
        private fun describeFetchStart() = "固定ツイートのAPIからの取得開始"
        private fun describeTweetState(tweet: UserPinnedTweet?) = "userPinnedTweet: id[${tweet?.pinnedTweetId}], updatedAt[${tweet?.updatedAt}]"
        private fun describeTweetUpdatedAt(tweet: UserPinnedTweet?) = "固定ツイートデータがないまたは期限切れ [${tweet?.updatedAt}]"
        private fun describeRemainingValidity(tweet: UserPinnedTweet) = "固定ツイートデータの残り有効期間[${tweet.secondsToExpire()}sec]"
        private fun describeNoPinnedUserSkip() = "固定ツイート未設定ユーザーなので取得不要"
        private fun describeFetchNeeded(tweet: UserPinnedTweet) = "固定ツイートがないのでAPIから取得する[${tweet.pinnedTweetId}]"
        /**
         * Logs the full tweet text of a Status found in raw data.
         */
        private fun describeFetchSuccessStatus(status: Status) = "固定ツイート取得成功: [${status.text}]"
    }
}
