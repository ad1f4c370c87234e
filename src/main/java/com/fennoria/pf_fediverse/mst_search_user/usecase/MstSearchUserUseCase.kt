/*
 * Searches Mastodon accounts for a query and feeds them to the owning fragment's list. searchAsync
 * gets a client through the fragment's view model, searchIn runs the rate-limited search, and
 * onPostExecuteWithContextFragment applies the result, where null means the job was cancelled.
 */
package com.fennoria.pf_fediverse.mst_search_user.usecase

import com.fennoria.pf_core.util.FragmentCoroutineRunner
import com.fennoria.pf_fediverse.mst_search_user.MstSearchUserTimelineFragment
import com.fennoria.pf_fediverse.runWithMastodonInstance
import torvanix.MastodonClient
import torvanix.api.entity.Account

class MstSearchUserUseCase(
    private val f: MstSearchUserTimelineFragment,
    private val mQuery: String,
    private val limit: Long,
    private val offset: Long
) {
    private val logger = f.logger
    private val pagerFragmentViewModel = f.pagerFragmentViewModel

    private fun onPostExecuteWithContextFragment(
        searchResult: List<Account>?
    ) {
        // The load time is set before the foreground check, so a successful search counts as
        // loaded even when the UI update is skipped.
        if (searchResult != null) {
            pagerFragmentViewModel.setLastLoadedTime()
        }
        val fennoRiaActivity = f.fennoRiaActivity
        if (fennoRiaActivity != null && fennoRiaActivity.mIsForeground) {
        } else {
            logger.ww("バックグラウンドなので終了する")
            return
        }
        // A null result, as from a cancelled job, reaches the exception handler with no exception,
        // yet the list update below still runs.
        if (searchResult == null) {
            pagerFragmentViewModel.handleException(null)
        }
        f.setSwipeRefreshLayoutRefreshing(false)
        f.reflectNewUserDataToList(searchResult, mQuery, limit, offset)
        f.mainActivityViewModel.unreadCountUpdated()
    }

    private suspend fun searchIn(
        mastodonClient: MastodonClient
    ): List<Account>? {
        // API実行
        val results = f.pagerFragmentViewModel.lastMisskeyRequestDelegate.withProfileRateLimit(
            "/mk/" + f.paneInfo.type,
            "searchUsers"
        ) {
            mastodonClient.search.getSearch2(mQuery, true, null, "accounts").executeAndGetValue()
        }
        // The check comes after the request returns, so a job stopped mid-request drops its
        // results as null.
        if (!pagerFragmentViewModel.isCurrentJobRunning) {
            logger.i("task canceled")
            return null
        }
        return results.accounts
    }

    suspend fun searchAsync() {
        val searchResult = FragmentCoroutineRunner(pagerFragmentViewModel).runWithMastodonInstance(null) { mastodonClient ->
            searchIn(mastodonClient)
        }
        // 結果表示
        onPostExecuteWithContextFragment(searchResult)
    }
}
