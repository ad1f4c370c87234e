/*
 * Fetches one page of Mastodon statuses for a pane, picking the API call from the pane type. Each
 * call builds a new pager delegate and hands it a fetcher lambda. The delegate supplies the client
 * and turns what the lambda returns into the MergeResult. Every branch runs inside the profile
 * rate-limit wrapper and returns the parsed response paired with the raw JSON dumps gathered
 * during the request. Pane types without a branch throw IllegalArgumentException.
 */
package com.fennoria.timeline_repository.repository

import com.fennoria.core.LastMastodonRequestDelegate
import com.fennoria.db_api.StatusDumpInfo
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.MstPager
import com.fennoria.domain.PaneInfo
import com.fennoria.domain.PaneType
import com.fennoria.shared_core.util.collectJsonTo
import com.fennoria.shared_core.util.orMainAccountIdWIN
import com.fennoria.timeline_repository.merger.MergeResult
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CoroutineScope
import torvanix.api.entity.Status
import torvanix.api.method.accounts
import torvanix.api.method.favourites
import torvanix.api.method.lists
import torvanix.api.method.`public`
import torvanix.api.method.timelines
import twitter4j.TwitterException
import java.util.LinkedList

/**
 * The coroutine scope is not used here directly; it is passed through to the delegate on every
 * fetch.
 */
class MastodonTimelineRepository(val logger: MyLogger, private val lastMastodonRequestDelegate: LastMastodonRequestDelegate, private val coroutineScope: CoroutineScope) {

    @Throws(TwitterException::class)
    suspend fun fetchAsync(paneInfo: PaneInfo, pager: MstPager, accountIdWIN: AccountIdWIN, listData: LinkedList<ListData>): MergeResult<Status> {
        // A fresh delegate per call means nothing held by the delegate carries over from one fetch
        // to the next.
        val delegate = MastodonPagerTweetsRepositoryDelegate(logger)
        // The lambda receives the client from the delegate, and its Pair of response and dump list
        // is the lambda's only output.
        return delegate.fetchAsync(paneInfo, pager, accountIdWIN, listData, coroutineScope, fetcher = { client ->
            when (paneInfo.type) {
                PaneType.MST_HOME_TIMELINE -> {
                    // Each branch gives the wrapper its own label and method name, so the home
                    // timeline is tracked separately from the other endpoints.
                    lastMastodonRequestDelegate.withProfileRateLimit("/m/timelines/home", "getHome") {
                        val jsonDumpList = ArrayList<StatusDumpInfo>()
                        // collectJsonTo is chained before execute, so jsonDumpList has been filled
                        // by the time the Pair is built; pager.range sets the page bounds.
                        val res = client.timelines.getHome(pager.range).collectJsonTo(jsonDumpList).execute()
                        Pair(res, jsonDumpList)
                    }
                }
                PaneType.MST_PUBLIC_TIMELINE -> {
                    lastMastodonRequestDelegate.withProfileRateLimit("/m/federated", "getFederatedPublic") {
                        val jsonDumpList = ArrayList<StatusDumpInfo>()
                        // The federated and local branches differ only in the public-timeline
                        // method and the label they pass.
                        val res = client.`public`.getFederatedPublic(pager.range).collectJsonTo(jsonDumpList).execute()
                        Pair(res, jsonDumpList)
                    }
                }
                PaneType.MST_LOCAL_TIMELINE -> {
                    lastMastodonRequestDelegate.withProfileRateLimit("/m/local", "getLocalPublic") {
                        val jsonDumpList = ArrayList<StatusDumpInfo>()
                        val res = client.`public`.getLocalPublic(pager.range).collectJsonTo(jsonDumpList).execute()
                        Pair(res, jsonDumpList)
                    }
                }
                PaneType.MST_FAVORITE -> {
                    lastMastodonRequestDelegate.withProfileRateLimit("/m/favourites", "getFavourites") {
                        val jsonDumpList = ArrayList<StatusDumpInfo>()
                        // Favourites take no extra parameter beyond the pager range.
                        val res = client.favourites.getFavourites(pager.range).collectJsonTo(jsonDumpList).execute()
                        Pair(res, jsonDumpList)
                    }
                }
                PaneType.MST_USER_TOOTS -> {
                    lastMastodonRequestDelegate.withProfileRateLimit("/m/toots", "getStatuses") {
                        val jsonDumpList = ArrayList<StatusDumpInfo>()
                        val requestUserId = paneInfo.param.userId // user id
                        // -1 stands for the tab's own account
                        val targetUserId = when (requestUserId) {
                            -1L -> accountIdWIN.orMainAccountIdWIN().accountId.valueAsLong
                            else -> requestUserId
                        }
                        // Logs the resolved id, so the -1 substitution can be seen in debug
                        // output.
                        logger.dd("targetUserId[$targetUserId]")
                        // For example, a pane with userId -1 requests the statuses of the tab's
                        // account, or of the main account when the tab's account is absent. The
                        // three boolean arguments are fixed to false for every request.
                        val res = client.accounts.getStatuses(targetUserId, false, false, false, pager.range).collectJsonTo(jsonDumpList).execute()
                        Pair(res, jsonDumpList)
                    }
                }
                PaneType.MST_LIST -> {
                    lastMastodonRequestDelegate.withProfileRateLimit("/m/list_timeline", "getListTimeLine") {
                        val jsonDumpList = ArrayList<StatusDumpInfo>()
                        // The list is chosen by the pane's listId.
                        val res = client.lists.getListTimeLine(paneInfo.param.listId, pager.range).collectJsonTo(jsonDumpList).execute()
                        Pair(res, jsonDumpList)
                    }
                }
                else -> throw IllegalArgumentException("illegal paneType[${paneInfo.type}]")
            }
        })
    }
}
