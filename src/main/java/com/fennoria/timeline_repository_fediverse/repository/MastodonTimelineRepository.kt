/*
 * Loads one page of Mastodon statuses for a timeline pane and returns it as a merge result. The
 * only method hands the pane, pager, account and list data to
 * MastodonPagerTweetsRepositoryDelegate, along with a lambda that receives a MastodonClient. That
 * lambda picks one API call by pane type and wraps it in lastRequestDelegate.withProfileRateLimit
 * under a per-endpoint key. Each call copies every returned status's raw JSON into a list, which
 * is paired with the typed response. The delegate is created fresh for each fetch, while the
 * logger, rate-limit delegate and coroutine scope are shared across fetches.
 */
package com.fennoria.timeline_repository_fediverse.repository

import com.fennoria.db_api.JsonDumpDataByString
import com.fennoria.core.util.orMainAccountIdWIN
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.MstPageableResultWithJsonDumpList
import com.fennoria.core_fediverse.util.TPCalckeyUtil
import com.fennoria.core_fediverse.util.collectJsonToByString
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain.MergeResult
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.MstPager
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import torvanix.MastodonClient
import torvanix.api.Range
import torvanix.api.entity.Status

/**
 * Holds no per-fetch state, so one instance can serve several panes; the coroutine scope is passed
 * to the delegate and not used directly here.
 */
class MastodonTimelineRepository (
    val logger: MyLogger,
    val lastRequestDelegate: LastRequestDelegate,
    private val coroutineScope: CoroutineScope,
) {

    /**
     * The pager's range sets the page requested from the server. listInfoList goes to the delegate
     * untouched.
     */
    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        pager: MstPager,
        tabAccountIdWIN: AccountIdWIN,
        listInfoList: List<ListData>
    ): MergeResult<Status> {
        // The trailing lambda only builds the single request for this pane type; the delegate runs
        // it with the client it chooses and turns the result into a MergeResult.
        return MastodonPagerTweetsRepositoryDelegate(logger).fetchAsync(
            paneInfo,
            pager,
            tabAccountIdWIN,
            listInfoList,
            coroutineScope,
            lastRequestDelegate
        ) { client: MastodonClient ->
            when (paneInfo.type) {
                PaneType.MST_FAVORITE -> {
                    // The first argument is the rate-limit key and the second is the API method
                    // name; branches that call getStatuses still use different keys, so each
                    // endpoint is tracked separately.
                    return@fetchAsync lastRequestDelegate.withProfileRateLimit("/m/favourites", "getFavourites") {
                        // The list starts empty and is filled as the response is read, before it
                        // is wrapped with the response on the next lines.
                        val statusList = ArrayList<JsonDumpDataByString>()
                        // collectJsonToByString must be chained before execute so the raw JSON is
                        // captured while the response is parsed.
                        val response = client.getFavourites().getFavourites(pager.range).collectJsonToByString(statusList).execute()
                        MstPageableResultWithJsonDumpList(response, statusList)
                    }
                }

                PaneType.MST_BOOKMARK -> {
                    return@fetchAsync lastRequestDelegate.withProfileRateLimit("/m/bookmarks", "getBookmarks") {
                        val statusList = ArrayList<JsonDumpDataByString>()
                        val response = client.getBookmarks().getBookmarks(pager.range).collectJsonToByString(statusList).execute()
                        MstPageableResultWithJsonDumpList(response, statusList)
                    }
                }

                PaneType.MST_LIST -> {
                    return@fetchAsync lastRequestDelegate.withProfileRateLimit("/m/list_timeline", "getListTimeLine") {
                        val statusList = ArrayList<JsonDumpDataByString>()
                        // The list id comes from the pane parameters in Long form, as
                        // getListTimeLine expects.
                        val response = client.getLists().getListTimeLine(paneInfo.param.listIdAsLong, pager.range)
                            .collectJsonToByString(statusList).execute()
                        MstPageableResultWithJsonDumpList(response, statusList)
                    }
                }

                PaneType.MST_EMOJI_REACTIONS -> {
                    return@fetchAsync lastRequestDelegate.withProfileRateLimit("/m/emoji_reactions", "getEmojiReactions") {
                        val statusList = ArrayList<JsonDumpDataByString>()
                        val response = client.getStatuses().getEmojiReactions(pager.range)
                            .collectJsonToByString(statusList).execute()
                        MstPageableResultWithJsonDumpList(response, statusList)
                    }
                }

                PaneType.MST_QUOTED_POSTS -> {
                    return@fetchAsync lastRequestDelegate.withProfileRateLimit("/m/quoted_posts", "getQuotes") {
                        // The status id is read inside the rate-limited block, so a missing id
                        // fails inside that block rather than before it.
                        val statusId = paneInfo.param.statusId
                        if (statusId != null) {
                            val statusList = ArrayList<JsonDumpDataByString>()
                            val response = client.getStatuses().getQuotes(statusId, pager.range)
                                .collectJsonToByString(statusList).execute()
                            MstPageableResultWithJsonDumpList(response, statusList)
                        } else {
                            // Throws IllegalStateException, which propagates out of
                            // withProfileRateLimit and the delegate unless one of them catches it.
                            error("statusId is required for MST_QUOTED_POSTS")
                        }
                    }
                }

                PaneType.MST_PERSONAL_TIMELINE -> {
                    return@fetchAsync lastRequestDelegate.withProfileRateLimit("/m/personal_timelines", "getPersonalTimelines") {
                        val statusList = ArrayList<JsonDumpDataByString>()
                        val response = client.getTimelines().getPersonalTimelines(
                            pager.range
                        ).collectJsonToByString(statusList).execute()
                        MstPageableResultWithJsonDumpList(response, statusList)

                    }
                }

                PaneType.MST_USER_TOOTS -> {
                    return@fetchAsync lastRequestDelegate.withProfileRateLimit("/m/toots", "getStatuses") {
                        val statusList = ArrayList<JsonDumpDataByString>()
                        // 対象ユーザーIDを取得（Calckey対応ではAidを変換する）
                        val userId = paneInfo.param.userId
                        // A null or empty userId means the pane shows the tab's own account, or
                        // the main account when the tab account has none. Any other id passes
                        // through TPCalckeyUtil with the tab's instance name before it reaches the
                        // API.
                        val targetUserId = if (userId.isNullOrEmpty()) {
                            // 自分
                            tabAccountIdWIN.orMainAccountIdWIN().accountId.rawValue
                        } else {
                            // 指定ユーザー
                            TPCalckeyUtil.aidToCalckeyIdIfCalckeyInstance(userId, tabAccountIdWIN.instanceName)
                        }
                        // Only the TweetsOnly mode sets this flag; any other UserTweetMode leaves
                        // it false.
                        val tweetsOnly = (paneInfo.param.userTweetMode == PaneParam.UserTweetMode.TweetsOnly)
                        val onlyMedia = paneInfo.param.isUserTweetMediaTab
                        logger.dd { "targetUserId[$targetUserId], onlyMedia[${onlyMedia}]" }
                        // The flags are passed by position: onlyMedia, tweetsOnly, then false. The
                        // pinned branch below calls the same method with false, false, true.
                        val response = client.getAccounts().getStatuses(targetUserId, onlyMedia, tweetsOnly, false, pager.range)
                            .collectJsonToByString(statusList).execute()
                        MstPageableResultWithJsonDumpList(response, statusList)

                    }
                }

                PaneType.MST_USER_PINNED_TOOTS -> {
                    return@fetchAsync lastRequestDelegate.withProfileRateLimit("/m/toots/pinned", "getStatuses") {
                        val statusList = ArrayList<JsonDumpDataByString>()
                        // 対象ユーザーIDを取得（Calckey対応ではAidを変換する）
                        val userId = paneInfo.param.userId
                        // Resolves the target user exactly as the user-toots branch does; a change
                        // to one branch should be made to the other as well.
                        val targetUserId = if (userId.isNullOrEmpty()) {
                            // 自分
                            tabAccountIdWIN.orMainAccountIdWIN().accountId.rawValue
                        } else {
                            // 指定ユーザー
                            TPCalckeyUtil.aidToCalckeyIdIfCalckeyInstance(userId, tabAccountIdWIN.instanceName)
                        }
                        logger.dd { "targetUserId[$targetUserId]" }
                        // Passing only the third flag as true separates this request from the
                        // user-toots one. It still uses the same pager range.
                        val response = client.getAccounts().getStatuses(targetUserId, false, false, true, pager.range)
                            .collectJsonToByString(statusList).execute()
                        MstPageableResultWithJsonDumpList(response, statusList)

                    }
                }

                PaneType.MST_LOCAL_TIMELINE -> {
                    return@fetchAsync lastRequestDelegate.withProfileRateLimit("/m/local", "getLocalPublic") {
                        val statusList = ArrayList<JsonDumpDataByString>()
                        // Virtual-account panes do not use the supplied client. They build an
                        // unauthenticated public client for the tab's instance, and a null
                        // tabAccountInstanceName throws NullPointerException here.
                        val client2 = if (paneInfo.isMastodonVirtualAccount) {
                            // 認証なしでアクセスする
                            TorvanixUtil2.getMastodonPublicClient(paneInfo.tabAccountInstanceName!!.rawValue)
                        } else {
                            client
                        }
                        // client2 is used only in this branch, so the public client affects only
                        // the local timeline and never the federated or home requests.
                        val response = client2.getPublic().getLocalPublic(pager.range)
                            .collectJsonToByString(statusList).execute()
                        MstPageableResultWithJsonDumpList(response, statusList)
                    }
                }

                PaneType.MST_PUBLIC_TIMELINE -> {
                    return@fetchAsync lastRequestDelegate.withProfileRateLimit("/m/federated", "getFederatedPublic") {
                        val statusList = ArrayList<JsonDumpDataByString>()
                        val response = client.getPublic().getFederatedPublic(pager.range).collectJsonToByString(statusList).execute()
                        MstPageableResultWithJsonDumpList(response, statusList)
                    }
                }

                PaneType.MST_HOME_TIMELINE -> {
                    return@fetchAsync lastRequestDelegate.withProfileRateLimit("/m/timelines/home", "getHome") {
                        val statusList = ArrayList<JsonDumpDataByString>()
                        val response = client.getTimelines().getHome(pager.range).collectJsonToByString(statusList).execute()
                        MstPageableResultWithJsonDumpList(response, statusList)
                    }
                }

                PaneType.MST_DM_THREAD_LIST -> {
                    // Conversation panes are rejected here instead of being mapped to a status
                    // endpoint, so callers must route that pane type to the conversation
                    // repository.
                    error("MST_DM_THREAD_LIST should be handled by MastodonConversationRepository, not MastodonTimelineRepository")
                }

                else -> {
                    // Any pane type not listed above, including non-Mastodon ones, ends the fetch
                    // with an IllegalStateException that names the type.
                    error("illegal paneType[${paneInfo.type}]")
                }
            }
        }
    }
}
