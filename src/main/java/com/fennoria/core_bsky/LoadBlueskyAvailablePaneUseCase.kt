/*
 * Builds the choices a user can pick from when opening a Bluesky feed pane or list pane for an
 * account, each with a pane configuration, an icon and a title. The public entry point dispatches
 * on pane type to one of two loaders. Each loader first checks its per-account cache map and
 * otherwise fetches, through a use case or a repository, storing only non-empty results.
 * Converting to PaneSelectionResult happens on every call, whether the data came from the cache or
 * from a fresh fetch.
 */
package com.fennoria.core_bsky

import com.fennoria.core.api.ServiceFunctionProvider
import com.fennoria.core.universal_post.IconResOrUrl
import com.fennoria.core.util.orMainAccountIdWIN
import com.fennoria.core_bsky.repository.BsFileListsRepository
import com.fennoria.core_bsky.repository.LoadFeedGeneratorsUseCase
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain.TPAccount
import com.fennoria.domain.TPIcons2
import com.fennoria.domain_bsky.BsFeed
import com.fennoria.ui_core.PaneInfoImpl
import jp.quasatro.util.MyLogger
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView

class LoadBlueskyAvailablePaneUseCase(
    private val logger: MyLogger
) {
    // per-account cache of loaded feeds and lists
    private var mLastLoadedFeedsMap = HashMap<AccountIdWIN, List<BsFeed>>()

    /**
     * This class never removes entries from either map, so later calls for the same account reuse
     * the first non-empty result.
     */
    private var mLastLoadedListsMap = HashMap<AccountIdWIN, List<GraphDefsListView>>()

    /**
     * A load failure is logged and rethrown to the caller, and no cache entry is written for it.
     */
    private suspend fun loadAvailableFeeds(accountIdWIN: AccountIdWIN): List<ServiceFunctionProvider.PaneSelectionResult> {
        val feeds = mLastLoadedFeedsMap[accountIdWIN]
            ?: run {
                val feeds = try {
                    LoadFeedGeneratorsUseCase(accountIdWIN, logger)
                        .loadFeedGenerators(false) {}
                } catch (e: Exception) {
                    logger.ee(e)
                    throw e
                }
                if (feeds.isEmpty()) {
                    // This return leaves loadAvailableFeeds itself, not just the run block, so an
                    // empty result is not cached and the next call fetches again.
                    return emptyList()
                }
                mLastLoadedFeedsMap[accountIdWIN] = feeds
                feeds
            }

        return feeds.map { feed ->
            val paneInfo = PaneInfoImpl(PaneType.BS_FEED)
                .apply {
                    param.feedName = feed.feed.displayName!!
                    param.feedUri = feed.feed.uri!!
                    // The pane stores the result of orMainAccountIdWIN, while the cache stays
                    // keyed by the id that was passed in.
                    this.accountIdWIN = accountIdWIN.orMainAccountIdWIN()
                }
            // Uses the feed's avatar URL when present, otherwise the built-in list icon.
            val iconResOrUrl = feed.feed.avatar
                ?.let { IconResOrUrl.IconUrl(it) }
                ?: IconResOrUrl.IconRes(TPIcons2.List.icon)
            ServiceFunctionProvider.PaneSelectionResult(
                paneInfo,
                iconResOrUrl,
                feed.feed.displayName ?: ""
            )
        }
    }

    private suspend fun loadAvailableLists(accountIdWIN: AccountIdWIN): List<ServiceFunctionProvider.PaneSelectionResult> {
        val lists = mLastLoadedListsMap[accountIdWIN]
            ?: run {
                val lists = try {
                    // Only the lists field of the repository result is used.
                    BsFileListsRepository(accountIdWIN, accountIdWIN.accountId.rawValue, logger).loadAsync(false).lists
                } catch (e: Exception) {
                    logger.ee(e)
                    throw e
                }

                if (lists.isEmpty()) {
                    return emptyList()
                }
                mLastLoadedListsMap[accountIdWIN] = lists
                lists
            }

        return lists.map { list ->
            val paneInfo = PaneInfoImpl(PaneType.BS_LIST)
                .apply {
                    param.listName = list.name
                    param.listUri = list.uri
                    this.accountIdWIN = accountIdWIN.orMainAccountIdWIN()
                }
            // Uses the list's avatar URL when present, otherwise the built-in user-list icon.
            val iconResOrUrl = list.avatar
                ?.let { IconResOrUrl.IconUrl(it) }
                ?: IconResOrUrl.IconRes(TPIcons2.UserList.icon)
            ServiceFunctionProvider.PaneSelectionResult(
                paneInfo,
                iconResOrUrl,
                list.name ?: ""
            )
        }
    }

    suspend fun loadAvailablePaneSelectionForAccount(
        paneType: PaneType,
        account: TPAccount
    ): List<ServiceFunctionProvider.PaneSelectionResult> {
        // Only BS_FEED and BS_LIST load anything; any other pane type returns an empty list
        // without a network call.
        return when (paneType) {
            PaneType.BS_FEED -> loadAvailableFeeds(account.accountIdWIN)
            PaneType.BS_LIST -> loadAvailableLists(account.accountIdWIN)
            else -> emptyList()
        }
    }
}
