package com.fennoria.pf_bsky.timeline

import com.fennoria.core_bsky.BsFeedListData
import com.fennoria.core_bsky.BsStatusListData
import com.fennoria.core_bsky.repository.BsFileQuotedPostsRepository
import com.fennoria.core_bsky.repository.LoadFeedGeneratorsUseCase
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.PaneType
import kotlinx.coroutines.CancellationException
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

/**
 * Loads the panes whose items come from a cached response file instead of the timeline DB: the
 * feed list (BS_FEEDS: pinned feeds, then saved ones) and the posts quoting a post
 * (BS_QUOTED_POSTS, the post that the pane's postUri names). A reload goes to the API; otherwise
 * the cached file is read while it is fresh.
 */
class BsFileRequestDelegate(private val viewModel: BsTimelineViewModel) {
    private val logger = viewModel.logger
    private val pagerFragmentViewModel = viewModel.pagerFragmentViewModel

    companion object {
        @JvmStatic
        fun describeFirstDataChange(first: ListData, second: ListData): String {
            return "first item: ${first.id} -> ${second.id}"
        }

        @JvmStatic
        fun describeUiUpdated(): String {
            return "ui updated"
        }
    }

    suspend fun loadItems(reload: Boolean) {
        val paneInfo = pagerFragmentViewModel.paneInfo
        val accountIdWIN = pagerFragmentViewModel.tabAccountIdWIN
        val items: List<ListData> = try {
            when (paneInfo.type) {
                PaneType.BS_FEEDS -> {
                    LoadFeedGeneratorsUseCase(accountIdWIN, logger)
                        .loadFeedGenerators(reload) {}
                        .map { BsFeedListData(it) }
                }
                PaneType.BS_QUOTED_POSTS -> {
                    val postUri = paneInfo.param.postUri ?: return
                    BsFileQuotedPostsRepository(accountIdWIN, postUri, logger)
                        .loadAsync(!reload)
                        .posts
                        .map { BsStatusListData(FeedDefsFeedViewPost(it, null, null)) }
                }
                else -> return
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            logger.ee(e)
            pagerFragmentViewModel.handleException(e)
            return
        }
        val first = viewModel.listItems.firstOrNull()
        if (first != null && items.isNotEmpty()) {
            logger.dd { describeFirstDataChange(first, items.first()) }
        }
        viewModel.replaceItems(items)
        logger.dd { describeUiUpdated() }
    }
}
