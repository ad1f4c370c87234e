/*
 * Loads the user list for the timeline model one page at a time and turns it into list rows.
 * fetchUsers fetches a page on the IO dispatcher through MstFriendFetcher2 and derives the next
 * cursor from the response link. _replaceUsers then rebuilds the item list: it drops the pager
 * rows that are done, appends one row per user, and adds a new pager row when another page exists.
 * setFollowedStatus queues a relationship fetch for each user row so follow state can be filled
 * in.
 */
package com.fennoria.pf_fediverse.mst_timeline

import com.fennoria.core.api.MainViewModel
import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.getTweetGetCount
import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.listdata.MstPagerListData
import com.fennoria.core_fediverse.listdata.MstUserListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.LastRequestDelegate
import com.fennoria.domain_fediverse.MstPager
import com.fennoria.pf_api.PagerFragmentViewModel
import com.fennoria.pf_fediverse.mst_user.usecase.MstFriendFetcher2
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.api.Link
import torvanix.api.Pageable
import torvanix.api.Range
import torvanix.api.entity.Account

/**
 * These four values are read once when the delegate is built, so later reassignments on viewModel
 * are not seen here.
 */
class MstUserDelegate(private val viewModel: MstTimelineViewModel) {
    private val logger = viewModel.logger
    private val pagerFragmentViewModel = viewModel.pagerFragmentViewModel
    private val accountIdWIN = viewModel.accountIdWIN
    private val lastRequestDelegate = viewModel.lastRequestDelegate

    companion object {
        fun buildCursorLogMessage(nextCursor: Range?): String {
            return "nextCursor=$nextCursor"
        }
        fun buildUsersLogMessage(users: List<Account>, nextCursor: Range?): String {
            return "users.size=${users.size}, nextCursor=$nextCursor"
        }
        fun buildLinkLogMessage(link: Link?): String {
            return "link[${link}]"
        }
    }

    /**
     * Works on a copy of the current items and publishes it with a single replaceItems call. For
     * example, with range.maxId=500, a pager row for 500 is removed, while one for 300 stays
     * unless it is loading.
     */
    private fun _replaceUsers(
        range: Range?,
        users: List<Account>,
        nextCursor: Range?
    ) {
        val items = arrayListOf<ListData>()
        items.addAll(viewModel.uiState.value.items)
        // UIモデルから、必要に応じて下方固定のMstPager用ProgressBarを削除
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            val listData = iterator.next()
            if (listData is MstPagerListData) {
                // A null range means a first load, so every pager row goes.
                if (range == null
                    || listData.pager.range.maxId == range.maxId // マッチしたときのみ消す、指定なければすべて消す
                    || listData.pagerLoading // 必ず消す
                ) {
                    iterator.remove()
                }
            }
        }
        // UIモデルに新データを追加
        logger.dd { buildUsersLogMessage(users, nextCursor) }
        for (user in users) {
            items.add(MstUserListData(user))
        }
        // UIモデルに、必要に応じて下方固定のMstPager用ProgressBarを追加
        if (nextCursor != null && (nextCursor.maxId ?: 0L) >= 1L) {
            logger.dd { buildCursorLogMessage(nextCursor) }
            items.add(MstPagerListData(MstPager(nextCursor)))
        }
        viewModel.replaceItems(items)
    }

    suspend fun fetchUsers(range: Range?) {
        var pageable: Pageable<Account>? = null
        try {
            // The network call runs on Dispatchers.IO; the result is used back on the caller's
            // context to rebuild the list.
            pageable = withContext(Dispatchers.IO) {
                val client = TorvanixUtil2.getMastodonClient(accountIdWIN, logger)

                val processor = MstFriendFetcher2(
                    logger,
                    pagerFragmentViewModel,
                    lastRequestDelegate
                )
                val targetRange = range
                    ?: Range(null, null, TPConfig2.getTweetGetCount())
                processor.fetchUsers(client, targetRange)
            }
        } catch (e: Exception) {
            logger.ee(e)
            pagerFragmentViewModel.handleException(e)
            // Returning here skips _replaceUsers, so the list, including any loading pager row,
            // stays as it was.
            return
        }
        // A null page still reaches _replaceUsers, which then only removes pager rows.
        val users = pageable?.part ?: emptyList()
        val link = pageable?.link
        logger.dd { buildLinkLogMessage(link) }
        val nextCursor = link?.let {
            // A link maxId of "12345" gives Range(12345, null, count). A maxId of "0", a
            // non-numeric value or a missing one gives null, which ends paging.
            if ((link.maxId?.toLongOrNull() ?: 0L) >= 1) {
                Range(link.maxId?.toLongOrNull(), null, TPConfig2.getTweetGetCount())
            } else {
                null
            }
        }
        _replaceUsers(range, users, nextCursor)
    }

    /**
     * Queues the follow relations of the listed users, so their rows show whether the tab's
     * account follows them.
     */
    fun setFollowedStatus(mainViewModel: MainViewModel) {
        logger.dd { "deck[${mainViewModel.deckParam.deckType}]" }
        // One enqueue per user row, so a user listed twice is queued twice; mainViewModel is only
        // read for the log line above.
        viewModel.listItems.filterIsInstance<MstUserListData>().forEach { viewModel.enqueueRelationshipFetch(it.user) }
    }
}
