/*
 * Loads one page of Mastodon statuses for a pane and returns it as a MergeResult. fetchAsync hands
 * the pane, pager, tab account, list data, coroutine scope and lastRequestDelegate to a
 * MastodonPagerTweetsRepositoryDelegate, together with a lambda that receives a client. The lambda
 * chooses the API call from the pane type. Each supported branch runs inside withProfileRateLimit
 * under its own key, requests pager.range, collects the JSON into a fresh list, executes the call
 * synchronously and wraps the response and that list in MstPageableResultWithJsonDumpList.
 * MST_DM_THREAD_LIST and any unlisted pane type throw IllegalArgumentException.
 */
package com.fennoria.timeline_repository.repository_fediverse

import com.fennoria.common.LastRequestDelegate
import com.fennoria.core.util.orMainAccountIdWIN
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.MstPageableResultWithJsonDumpList
import com.fennoria.core_fediverse.util.TPCalckeyUtil
import com.fennoria.core_fediverse.util.collectJsonToByString
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneParam
import com.fennoria.domain.PaneType
import com.fennoria.domain_fediverse.MstPager
import com.fennoria.ui_core.repository.MergeResult
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import torvanix.api.Range
import torvanix.api.entity.Status

/**
 * Mastodonのタイムラインを取得
 */
class MastodonTimelineRepository(
    private val logger: MyLogger,
    private val lastRequestDelegate: LastRequestDelegate,
    private val coroutineScope: CoroutineScope,
) {
    /**
     * Whatever the delegate does around the request produces the returned MergeResult; this method
     * only supplies the per-pane request that the lambda builds.
     */
    suspend fun fetchAsync(
        paneInfo: PaneInfo,
        pager: MstPager,
        tabAccountIdWIN: AccountIdWIN,
        mediaListEntities: List<ListData>?
    ): MergeResult<Status> {

        // A new delegate is built on every call, so nothing it holds carries over between fetches;
        // logger, lastRequestDelegate and coroutineScope are the only state shared across calls.
        val delegate = MastodonPagerTweetsRepositoryDelegate(logger)
        return delegate.fetchAsync(
            paneInfo,
            pager,
            tabAccountIdWIN,
            mediaListEntities,
            coroutineScope,
            lastRequestDelegate
        ) { client ->

            val paneType = paneInfo.type
            // Every branch returns the same result type, so adding a pane type means adding a
            // branch here; otherwise it falls through to the else branch and throws.
            when (paneType) {
                PaneType.MST_DM_THREAD_LIST -> {
                    // DM_THREAD_LIST is handled by MastodonConversationRepository
                    throw IllegalArgumentException("MST_DM_THREAD_LIST should be handled by MastodonConversationRepository, not MastodonTimelineRepository")
                }
                PaneType.MST_HOME_TIMELINE -> {
                    // The first argument is a per-endpoint key and the second names the API
                    // method; each branch has its own key, while both user-status branches pass
                    // the same method name.
                    lastRequestDelegate.withProfileRateLimit("/m/timelines/home", "getHome") {
                        val dumpList = mutableListOf<String>()
                        // The same dumpList is given to collectJsonToByString and then to the
                        // result object, so one list per request pairs the response with the JSON
                        // gathered for it.
                        val call = collectJsonToByString(client.timelines.getHome(pager.range), dumpList)
                        // execute() blocks inside the suspend lambda, and any exception it throws
                        // leaves the lambda unhandled here.
                        MstPageableResultWithJsonDumpList(call.execute(), dumpList)
                    }
                }
                PaneType.MST_PUBLIC_TIMELINE -> {
                    lastRequestDelegate.withProfileRateLimit("/m/federated", "getFederatedPublic") {
                        val dumpList = mutableListOf<String>()
                        val call = collectJsonToByString(client.public.getFederatedPublic(pager.range), dumpList)
                        MstPageableResultWithJsonDumpList(call.execute(), dumpList)
                    }
                }
                PaneType.MST_LOCAL_TIMELINE -> {
                    lastRequestDelegate.withProfileRateLimit("/m/local", "getLocalPublic") {
                        val dumpList = mutableListOf<String>()
                        // A virtual account does not request through the tab's own client. It
                        // reads the local timeline through a public client for the watched
                        // instance instead.
                        val mastodonClient = if (paneInfo.isMastodonVirtualAccount) {
                            // The !! means a virtual-account pane with no instance name throws
                            // NullPointerException before any request is made.
                            val monitorInstanceInfo = paneInfo.tabAccountInstanceName!!
                            TorvanixUtil2.getMastodonPublicClient(monitorInstanceInfo.rawValue)
                        } else {
                            client
                        }
                        val call = collectJsonToByString(mastodonClient.public.getLocalPublic(pager.range), dumpList)
                        MstPageableResultWithJsonDumpList(call.execute(), dumpList)
                    }
                }
                PaneType.MST_USER_TOOTS -> {
                    lastRequestDelegate.withProfileRateLimit(
                        "/m/toots",
                        "getStatuses"
                    ) {
                        val dumpList = mutableListOf<String>()
                        val userId = paneInfo.param.userId
                        // An empty userId means the pane shows the tab account's own toots, with
                        // orMainAccountIdWIN filling in the main account. Any other id goes
                        // through aidToCalckeyIdIfCalckeyInstance with the tab account's instance
                        // name.
                        val targetUserId =
                            if (userId == "") {
                                // 自分のID
                                tabAccountIdWIN.orMainAccountIdWIN().accountId.rawValue
                            } else {
                                // 指定ユーザのID
                                TPCalckeyUtil.aidToCalckeyIdIfCalckeyInstance(userId, tabAccountIdWIN.instanceName)
                            }
                        // noTootsOnly is true only when the mode is TweetsOnly. It fills the
                        // second boolean of getStatuses, and isUserTweetMediaTab fills the first.
                        val noTootsOnly = paneInfo.param.userTweetMode == PaneParam.UserTweetMode.TweetsOnly
                        val onlyMedia = paneInfo.param.isUserTweetMediaTab
                        logger.dd { "targetUserId[$targetUserId], onlyMedia[$onlyMedia]" }
                        // The third boolean stays false here. The pinned branch differs by setting
                        // it to true.
                        val call =
                            collectJsonToByString(
                                client.accounts.getStatuses(
                                    targetUserId,
                                    onlyMedia,
                                    noTootsOnly,
                                    false,
                                    pager.range
                                ),
                                dumpList
                            )
                        MstPageableResultWithJsonDumpList(call.execute(), dumpList)
                    }
                }
                PaneType.MST_USER_PINNED_TOOTS -> {
                    lastRequestDelegate.withProfileRateLimit(
                        "/m/toots/pinned",
                        "getStatuses"
                    ) {
                        val dumpList = mutableListOf<String>()
                        val userId = paneInfo.param.userId
                        // The target user is chosen exactly as in MST_USER_TOOTS, so a change to
                        // that rule must be made in both branches.
                        val targetUserId = if (userId == "") {
                            // myid
                            tabAccountIdWIN.orMainAccountIdWIN().accountId.rawValue
                        } else {
                            // user
                            TPCalckeyUtil.aidToCalckeyIdIfCalckeyInstance(userId, tabAccountIdWIN.instanceName)
                        }
                        logger.dd { "targetUserId[$targetUserId]" }
                        // The media and mode flags from the pane are ignored here. The first two
                        // booleans are fixed at false and the third at true, whatever the pane's
                        // settings.
                        val call = collectJsonToByString(
                            client.accounts.getStatuses(
                                targetUserId,
                                false,
                                false,
                                true,
                                pager.range
                            ),
                            dumpList
                        )
                        MstPageableResultWithJsonDumpList(call.execute(), dumpList)
                    }
                }
                PaneType.MST_PERSONAL_TIMELINE -> {
                    lastRequestDelegate.withProfileRateLimit("/m/personal_timelines", "getPersonalTimelines") {
                        val dumpList = mutableListOf<String>()
                        val call = collectJsonToByString(
                            client.timelines.getPersonalTimelines(pager.range),
                            dumpList
                        )
                        MstPageableResultWithJsonDumpList(call.execute(), dumpList)
                    }
                }
                PaneType.MST_QUOTED_POSTS -> {
                    lastRequestDelegate.withProfileRateLimit("/m/quoted_posts", "getQuotes") {
                        // The missing-statusId check runs inside the rate-limit block, after
                        // withProfileRateLimit has been entered but before any request is built.
                        val statusId = paneInfo.param.statusId ?: throw IllegalArgumentException("statusId is required for MST_QUOTED_POSTS")
                        val dumpList = mutableListOf<String>()
                        val call = collectJsonToByString(client.statuses.getQuotes(statusId, pager.range), dumpList)
                        MstPageableResultWithJsonDumpList(call.execute(), dumpList)
                    }
                }
                PaneType.MST_EMOJI_REACTIONS -> {
                    lastRequestDelegate.withProfileRateLimit("/m/emoji_reactions", "getEmojiReactions") {
                        val dumpList = mutableListOf<String>()
                        // Unlike the quoted-posts branch, this call takes only the range, so it
                        // does not depend on any status id in the pane parameters.
                        val call = collectJsonToByString(client.statuses.getEmojiReactions(pager.range), dumpList)
                        MstPageableResultWithJsonDumpList(call.execute(), dumpList)
                    }
                }
                PaneType.MST_LIST -> {
                    lastRequestDelegate.withProfileRateLimit("/m/list_timeline", "getListTimeLine") {
                        val dumpList = mutableListOf<String>()
                        // The list id comes from listIdAsLong on the pane parameters; this branch
                        // reads no other pane field.
                        val call = collectJsonToByString(
                            client.lists.getListTimeLine(
                                paneInfo.param.listIdAsLong,
                                pager.range
                            ),
                            dumpList
                        )
                        MstPageableResultWithJsonDumpList(call.execute(), dumpList)
                    }
                }
                PaneType.MST_BOOKMARK -> {
                    lastRequestDelegate.withProfileRateLimit("/m/bookmarks", "getBookmarks") {
                        val dumpList = mutableListOf<String>()
                        val call = collectJsonToByString(client.bookmarks.getBookmarks(pager.range), dumpList)
                        MstPageableResultWithJsonDumpList(call.execute(), dumpList)
                    }
                }
                PaneType.MST_FAVORITE -> {
                    lastRequestDelegate.withProfileRateLimit("/m/favourites", "getFavourites") {
                        val dumpList = mutableListOf<String>()
                        val call = collectJsonToByString(client.favourites.getFavourites(pager.range), dumpList)
                        MstPageableResultWithJsonDumpList(call.execute(), dumpList)
                    }
                }
                else -> {
                    // Pane types without a Mastodon timeline endpoint here fail at fetch time,
                    // inside the lambda, after the delegate has already been called.
                    throw IllegalArgumentException("illegal paneType[$paneType]")
                }
            }
        }
    }
}
