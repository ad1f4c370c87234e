/*
 * Looks up the tab's account id on the pager fragment view model, then runs getPostsJson with the
 * client that Bsky4JUtil2.executeWithAutoRefresh supplies for that account, returning the
 * resulting JSON string.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.core_bsky.Bsky4JUtil2
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import jp.quasatro.util.MyLogger

internal suspend fun executeGetPostsWithAutoRefresh(
    viewModel: BsTimelineViewModel,
    logger: MyLogger,
    uris: List<String>
): String {
    val accountId = viewModel.pagerFragmentViewModel.tabAccountIdWIN
    return Bsky4JUtil2.executeWithAutoRefresh(accountId, logger) { client ->
        getPostsJson(client, uris)
    }
}
