/*
 * Guards Twitter API calls made under a named entry. Each name is looked up in a fixed registry of
 * TwitterAPIProperty values, and an unknown or disabled name raises UnsupportedTwitterAPIException
 * before the request block runs. Allowed calls are timed, and the result is sized by its runtime
 * type. An ApiCallInfo record then goes to the injected ApiCallHistoryDataStore, with log lines
 * written before and after the call. The registry list and its name-keyed map are built once per
 * gate instance; callNoSuspend runs the same path for non-coroutine callers, and getApiProperty
 * lets callers inspect the registry directly.
 */
package com.fennoria.core_tw.util

import com.fennoria.android_core.TwitterAPIProperty
import com.fennoria.db_api.ApiCallHistoryDataStore
import com.fennoria.db_api.ApiCallInfo
import com.fennoria.db_api.model.TwitterAPIType
import com.fennoria.domain.ServiceType

import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger

import twitter4j.GraphqlTweetsResponse
import twitter4j.ResponseList
import twitter4j.Status
import twitter4j.Trends
import twitter4j.User

import kotlin.time.Clock
import kotlin.time.ExperimentalTime

import kotlinx.coroutines.runBlocking

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Twitter API呼び出しゲート
 *
 *  利用可否判定・ログ記録を行う
 */
@OptIn(ExperimentalTime::class)
class TPTwitterAPIGate(private val logger: MyLogger = MyLogger("")) : KoinComponent {
    /**
     * Koin resolves this lazily on first access, which is the addRecord in call, passing this
     * gate's logger as the definition parameter; a gate whose calls are all rejected or all fail
     * never resolves it.
     */
    private val apiCallHistoryDataStore: ApiCallHistoryDataStore by inject { parametersOf(logger) }

    // V1 APIのプロパティを生成する
    private fun createV1Property(apiMethodName: String, isAvailable: Boolean, apiType: TwitterAPIType) =
        TwitterAPIProperty(apiMethodName, isAvailable, apiType, false)

    /**
     * 利用可否を切り替えるAPIの一覧
     */
    private val apiProps =
        listOf(
            // V1 create
            createV1Property("v1.createBlock", true, TwitterAPIType.V1WriteAction),
            createV1Property("v1.createFavorite", true, TwitterAPIType.V1WriteAction),
            createV1Property("v1.createFriendship", true, TwitterAPIType.V1WriteAction),
            createV1Property("v1.createSavedSearch", true, TwitterAPIType.V1WriteAction),
            createV1Property("v1.createUserList", true, TwitterAPIType.V1WriteAction),
            createV1Property("v1.createUserListMember", true, TwitterAPIType.V1WriteAction),
            createV1Property("v1.createUserListSubscription", true, TwitterAPIType.V1WriteAction),

            // V1 destroy
            createV1Property("v1.destroyBlock", true, TwitterAPIType.V1WriteAction),
            createV1Property("v1.destroyFavorite", true, TwitterAPIType.V1WriteAction),
            createV1Property("v1.destroyFriendship", true, TwitterAPIType.V1WriteAction),
            createV1Property("v1.destroySavedSearch", true, TwitterAPIType.V1WriteAction),
            createV1Property("v1.destroyStatus", true, TwitterAPIType.V1WriteAction),
            createV1Property("v1.destroyUserList", true, TwitterAPIType.V1WriteAction),
            createV1Property("v1.destroyUserListMember", true, TwitterAPIType.V1WriteAction),
            createV1Property("v1.destroyUserListSubscription", true, TwitterAPIType.V1WriteAction),

            // V1 get
            createV1Property("v1.getAvailableTrends", true, TwitterAPIType.V1ReadMaterial),
            createV1Property("v1.getBlocksIDs", true, TwitterAPIType.V1ReadMaterial),
            createV1Property("v1.getBlocksList", true, TwitterAPIType.V1ReadMaterial),
            createV1Property("v1.getClosestTrends", true, TwitterAPIType.V1ReadMaterial),
            createV1Property("v1.getDMImageAsStream", true, TwitterAPIType.V1ReadMaterial),
            createV1Property("v1.getFavorites", true, TwitterAPIType.V1ReadTweets),
            createV1Property("v1.getFollowersIDs", true, TwitterAPIType.V1ReadUser),
            createV1Property("v1.getFollowersList", true, TwitterAPIType.V1ReadUser),
            createV1Property("v1.getFriendsIDs", true, TwitterAPIType.V1ReadUser),
            createV1Property("v1.getFriendsList", true, TwitterAPIType.V1ReadUser),
            createV1Property("v1.getHomeTimeline", true, TwitterAPIType.V1ReadTweets),
            createV1Property("v1.getMentionsTimeline", true, TwitterAPIType.V1ReadTweets),
            createV1Property("v1.getPlaceTrends", true, TwitterAPIType.V1ReadMaterial),
            createV1Property("v1.getRetweets", true, TwitterAPIType.V1ReadTweets),
            createV1Property("v1.getRetweetsOfMe", true, TwitterAPIType.V1ReadTweets),
            createV1Property("v1.getSavedSearches", false, TwitterAPIType.V1ReadMaterial),
            createV1Property("v1.getUserListMembers", true, TwitterAPIType.V1ReadUser),
            createV1Property("v1.getUserListMemberships", true, TwitterAPIType.V1ReadMaterial),
            createV1Property("v1.getUserListStatuses", true, TwitterAPIType.V1ReadTweets),
            createV1Property("v1.getUserListSubscribers", true, TwitterAPIType.V1ReadUser),
            createV1Property("v1.getUserLists", true, TwitterAPIType.V1ReadMaterial),
            createV1Property("v1.getUserListsOwnerships", true, TwitterAPIType.V1ReadMaterial),
            createV1Property("v1.getUserTimeline", false, TwitterAPIType.V1ReadTweets),
            createV1Property("v1.lookup", true, TwitterAPIType.V1ReadTweets),
            createV1Property("v1.lookupUsers", true, TwitterAPIType.V1ReadUser),
            createV1Property("v1.noRetweetsFriendships", true, TwitterAPIType.V1ReadUser),

            // V1 misc
            createV1Property("v1.rateLimitStatus", true, TwitterAPIType.V1ReadMaterial),
            createV1Property("v1.removeProfileBanner", true, TwitterAPIType.V1WriteAction),
            createV1Property("v1.reportSpam", true, TwitterAPIType.V1WriteAction),
            createV1Property("v1.retweetStatus", true, TwitterAPIType.V1WriteAction),
            createV1Property("v1.search", false, TwitterAPIType.V1ReadTweets),
            createV1Property("v1.searchUsers", true, TwitterAPIType.V1ReadUser),
            createV1Property("v1.showFriendship", true, TwitterAPIType.V1ReadUser),
            createV1Property("v1.showStatus", true, TwitterAPIType.V1ReadTweet),
            createV1Property("v1.showUser", true, TwitterAPIType.V1ReadUser),
            createV1Property("v1.showUserList", true, TwitterAPIType.V1ReadMaterial),
            createV1Property("v1.unRetweetStatus", true, TwitterAPIType.V1WriteAction),
            createV1Property("v1.updateFriendship", true, TwitterAPIType.V1WriteAction),
            createV1Property("v1.updateProfile", true, TwitterAPIType.V1WriteAction),
            createV1Property("v1.updateProfileBanner", true, TwitterAPIType.V1WriteAction),
            createV1Property("v1.updateProfileImage", true, TwitterAPIType.V1WriteAction),
            createV1Property("v1.updateStatus", true, TwitterAPIType.V1WriteTweet),
            createV1Property("v1.updateUserList", true, TwitterAPIType.V1WriteAction),
            createV1Property("v1.uploadMedia", true, TwitterAPIType.V1WriteAction),
            createV1Property("v1.uploadMediaChunked", true, TwitterAPIType.V1WriteAction),
            createV1Property("v1.verifyCredentials", true, TwitterAPIType.V1ReadUser),

            // V2
            TwitterAPIProperty("v2.addBookmark", true, TwitterAPIType.V2WriteAction, false),
            TwitterAPIProperty("v2.createTweet", true, TwitterAPIType.V2WriteTweet, false),
            TwitterAPIProperty("v2.deleteBookmark", true, TwitterAPIType.V2WriteAction, false),
            TwitterAPIProperty("v2.getBookmarks", true, TwitterAPIType.V2ReadTweets, false),
            TwitterAPIProperty("v2.getLikedTweets", true, TwitterAPIType.V2ReadTweets, true),
            TwitterAPIProperty("v2.getLikingUsers", true, TwitterAPIType.V2ReadUser, false),
            TwitterAPIProperty("v2.getMe", true, TwitterAPIType.V2ReadUser, false),
            TwitterAPIProperty("v2.getQuoteTweets", true, TwitterAPIType.V2ReadTweets, true),
            TwitterAPIProperty("v2.getReverseChronologicalTimeline", true, TwitterAPIType.V2ReadTweets, true),
            TwitterAPIProperty("v2.getTweets", true, TwitterAPIType.V2ReadTweets, true),
            TwitterAPIProperty("v2.getUsersBy", true, TwitterAPIType.V2ReadUser, false),

            // Graph QL
            TwitterAPIProperty("graphql.search", true, TwitterAPIType.GraphQL, false),
            TwitterAPIProperty("graphql.getListLatestTweetsTimeline", true, TwitterAPIType.GraphQL, false),
            TwitterAPIProperty("graphql.getLikes", true, TwitterAPIType.GraphQL, false),
            TwitterAPIProperty("graphql.getHomeLatestTimeline", true, TwitterAPIType.GraphQL, false),
            TwitterAPIProperty("graphql.getUserTimeline", true, TwitterAPIType.GraphQL, false),
            TwitterAPIProperty("graphql.getUserByScreenName", true, TwitterAPIType.GraphQL, false),
            TwitterAPIProperty("graphql.getBookmarks", true, TwitterAPIType.GraphQL, false),
            TwitterAPIProperty("graphql.getTweetDetail", true, TwitterAPIType.GraphQL, false),
            TwitterAPIProperty("graphql.getUserByRestId", true, TwitterAPIType.GraphQL, false),
            TwitterAPIProperty("graphql.getAccountSettings", true, TwitterAPIType.GraphQL, false),
            TwitterAPIProperty("graphql.getRetweeters", true, TwitterAPIType.GraphQL, false),
            TwitterAPIProperty("graphql.getListMembers", true, TwitterAPIType.GraphQL, false),
        )

    /**
     * Lookup table for getApiProperty, keyed by the exact name string such as "v1.showUser".
     * associateBy keeps the last entry for a repeated name, so a duplicate added to apiProps
     * silently replaces the earlier one. Entries registered with false, such as v1.search,
     * v1.getUserTimeline and v1.getSavedSearches, are still found here and are rejected later by
     * the availability check in call.
     */
    private val apiPropsMap: Map<String, TwitterAPIProperty> = apiProps.associateBy { it.apiMethodName }

    /**
     * Twitter API呼び出し
     *
     *  利用可否を判定してからブロックを実行し、所要時間と件数を呼び出し履歴とログに記録する
     *
     * @param apiMethodName API名
     * @param block API呼び出し内容（ブロック）
     * @return ブロックの返り値（利用できないAPIの場合はUnsupportedTwitterAPIExceptionが投げられる）
     */
    suspend fun <T> call(apiMethodName: String, block: suspend () -> T): T {
        // This is logged before the availability check, so a rejected name also leaves a "calling"
        // line with no matching "called" line.
        logger.ii("calling: at[${MyLog.getCallerMethodName()}], api[$apiMethodName]")

        // 利用可否判定
        // 利用できない場合は例外を投げ、ブロックは実行しない
        val apiProperty = getApiProperty(apiMethodName)
            ?: throw UnsupportedTwitterAPIException("Unknown api(${apiMethodName})")
        // A registered name can still be disabled: "v1.search" is found in the map but throws here
        // with only the name in its message, whereas an unknown name's message begins with
        // "Unknown api".
        if (!apiProperty.isAvailable) {
            // 利用不可の例外
            throw UnsupportedTwitterAPIException("(${apiMethodName})")
        }

        // Start time in epoch milliseconds, read only after both checks pass, so rejected calls
        // are never timed.
        val beforeMillis = Clock.System.now().toEpochMilliseconds()

        // An exception from the block propagates unchanged out of call, so a failed request is not
        // recorded in the history and logs no "called" line.
        val result = block() // API呼び出し

        // Wall-clock difference: a start of 1000 and an end of 1250 give an elapsed time of 250.
        // Clock.System is not guaranteed monotonic, so the value can be off if the system clock is
        // adjusted during the call.
        val elapsed = Clock.System.now().toEpochMilliseconds() - beforeMillis
        // Item count by runtime type. A list or a GraphQL tweet response gives its element count,
        // a Trends gives its trend count, and a single User or Status gives 1. Anything else,
        // including a null result or Unit, gives -1, meaning unknown; a ResponseList of 20
        // statuses records 20.
        val size =
            when (result) {
                is ResponseList<*> -> result.size
                is Trends -> result.trends.size
                is User -> 1
                is Status -> 1
                is GraphqlTweetsResponse -> result.tweets.size
                else -> -1
            }
        // The clock is read a third time here, after the block finishes, so the record's timestamp
        // marks the end of the call rather than beforeMillis.
        val info =
            ApiCallInfo(
                Clock.System.now().toEpochMilliseconds(),
                ServiceType.Twitter,
                apiMethodName,
                elapsed,
                size
            )
        // The record is written before the "called" log line, so if addRecord throws, the result
        // never reaches the caller and nothing further is logged.
        apiCallHistoryDataStore.addRecord(info)

        // 件数が不明な場合はサイズを出力しない
        val sizeStr = if (size != -1) ", size[$size]" else ""
        // The size text is omitted for -1, so a Status result logs size[1], while a Unit result
        // logs only the api name and elapsed time.
        logger.ii("called: at[${MyLog.getCallerMethodName()}], api[$apiMethodName], elapsed[${elapsed}ms]${sizeStr}")

        return result
    }

    /**
     * Blocking entry point for code outside coroutines, with the same checks, timing, recording
     * and exceptions as call.
     */
    fun <T> callNoSuspend(
        apiMethodName: String,
        function: suspend () -> T
    ): T {
        // runBlocking holds the calling thread until both the request and the history record
        // finish, so a thread that must stay responsive stalls for the whole request.
        return runBlocking {
            call(apiMethodName, function)
        }
    }

    /**
     * Returns null for any name not in apiProps; a non-null result must still be checked for
     * isAvailable, as call does.
     */
    fun getApiProperty(apiMethodName: String): TwitterAPIProperty? {
        return apiPropsMap.get(apiMethodName)
    }
}
