/*
 * Loads one page of Misskey users and merges it into the timeline view model's item list.
 * fetchUsers resolves the account's instance and fetches up to tweetGetCount users before untilId
 * on the network context. Failures are logged and passed to pagerFragmentViewModel, and a null
 * result leaves the list as it is. _replaceUsers copies the current items, drops the pager rows
 * the new page replaces, appends user rows and an optional pager row, then replaces the items.
 */
package com.fennoria.pf_fediverse.mky_timeline

import com.fennoria.core.config.TPConfig2
import com.fennoria.core.config.tweetGetCount
import com.fennoria.core_fediverse.LastMisskeyRequestDelegate
import com.fennoria.core_fediverse.MisskeyAccountProvider2
import com.fennoria.core_fediverse.listdata.MkyPagerListData
import com.fennoria.core_fediverse.listdata.MkyUserListData
import com.fennoria.db_api.listdata.ListData
import com.fennoria.db_api.model.DataId
import com.fennoria.domain_fediverse.MkyPager
import com.fennoria.pf_fediverse.mky_user.usecase.MkyFriendFetcher2
import com.fennoria.ui_core.util.CoroutineUtil2
import jp.quasatro.util.MyLogger

class MkyUserDelegate(private val viewModel: MkyTimelineViewModel) {
    private val logger: MyLogger = viewModel.logger
    private val pagerFragmentViewModel = viewModel.pagerFragmentViewModel
    private val accountIdWIN = viewModel.accountIdWIN

    private fun _replaceUsers(untilId: String?, users: List<misskey4j.entity.User>, nextUntilId: String?) {
        val items = mutableListOf<ListData>()
        items.addAll(viewModel.uiState.value.items)

        // 先頭からのフェッチなら全てのページャを、そうでなければ対象ページャとロード中のページャを削除する
        val iterator = items.iterator()
        while (iterator.hasNext()) {
            val listData = iterator.next()
            if (listData is MkyPagerListData) {
                // With a null untilId (a fetch from the top), every pager row is removed.
                // Otherwise only the pager whose untilId matches and any loading pager go. For
                // example, untilId "B" removes the "B" pager but keeps a "C" pager that is not
                // loading.
                if ((untilId == null) || (listData.pager.untilId == untilId) || listData.pagerLoading) {
                    iterator.remove()
                }
            }
        }

        // add users
        logger.dd { "users.size=${users.size}, nextUntilId=$nextUntilId" }
        for (user in users) {
            items.add(MkyUserListData(user))
        }

        // A pager row is added only when the response has a next cursor, so the list ends with the
        // untilId for the next fetchUsers call.
        if (nextUntilId != null) {
            logger.dd { "nextUntilId=$nextUntilId" }
            val pager = MkyPager(TPConfig2.tweetGetCount.toLong(), null, nextUntilId)
            items.add(MkyPagerListData(pager, DataId(nextUntilId), logger))
        }

        viewModel.replaceItems(items)
    }

    suspend fun fetchUsers(untilId: String?) {
        logger.dd { "fetchUsers: paneType=${pagerFragmentViewModel.paneInfo.type}, untilId=$untilId" }
        val result = try {
            CoroutineUtil2.withNetworkContext {
                val instance = MisskeyAccountProvider2(accountIdWIN.instanceName.rawValue, logger)
                    .getMisskeyInstance(accountIdWIN) ?: return@withNetworkContext error("Misskey instance not found for $accountIdWIN")
                val requestDelegate = LastMisskeyRequestDelegate(logger)
                MkyFriendFetcher2(logger, pagerFragmentViewModel, requestDelegate).fetchUsers(instance, untilId, TPConfig2.tweetGetCount)
            }
        } catch (e: Exception) {
            logger.ee(e)
            pagerFragmentViewModel.handleException(e)
            return
        }
        if (result == null) {
            logger.ii("result is null")
            return
        }

        _replaceUsers(untilId, result.users, result.nextUntilId)
    }
}
