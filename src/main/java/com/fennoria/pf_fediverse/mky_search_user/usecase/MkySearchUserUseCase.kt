/*
 * Searches Misskey users for a query and feeds the result into the search-user timeline fragment.
 * searchAsync runs searchIn on the fragment's coroutine runner, then passes the user array, or
 * null, to onPostExecuteWithContextFragment. searchIn sends the request under a per-profile rate
 * limit and drops the data if the current job has stopped. The post step records the load time,
 * stops while in the background, reports failures and refreshes the list.
 */
package com.fennoria.pf_fediverse.mky_search_user.usecase

import com.fennoria.pf_core.util.FragmentCoroutineRunner
import com.fennoria.pf_fediverse.runWithMisskeyInstance
import com.fennoria.pf_fediverse.mky_search_user.MkySearchUserTimelineFragment
import misskey.MisskeyClient
import misskey.api.UsersSearchRequest
import misskey.entity.MisskeyUser

class MkySearchUserUseCase(
    private val f: MkySearchUserTimelineFragment,
    private val mQuery: String,
    private val limit: Long,
    private val offset: Long) {
    private val pagerFragmentViewModel = f.pagerFragmentViewModel
    private val logger = pagerFragmentViewModel.logger

    private fun onPostExecuteWithContextFragment(result: Array<MisskeyUser>?) {
        // set last execute time
        if (result != null) {
            pagerFragmentViewModel.setLastLoadedTime()
        }
        // A null activity also counts as background, so the load time may be saved without the
        // list changing.
        if (f.fennoRiaActivity?.mIsForeground != true) {
            logger.ww("バックグランドなので終了する")
            return
        }

        // handle error
        if (result == null) {
            pagerFragmentViewModel.handleException(null)
        }

        // user pane
        f.setSwipeRefreshLayoutRefreshing(false)
        // Also reached on failure, with a null list.
        f.reflectNewUserDataToList(result?.toList(), mQuery, offset, limit)

        // update unread count
        f.mainActivityViewModel.unreadCountUpdated()
    }

    private suspend fun searchIn(misskey: MisskeyClient, fragment: MkySearchUserTimelineFragment): Array<MisskeyUser>? {
        // A null from this block is treated as failure.
        val result = pagerFragmentViewModel.lastMisskeyRequestDelegate.withProfileRateLimit("/mk/${fragment.paneInfo.type}", "searchUsers") {
            val request = UsersSearchRequest().also {
                it.query = mQuery
                it.limit = limit.toInt()
                it.detail = true
                it.localOnly = false
            }
            misskey.users().search(request)
        }
        if (result == null) {
            logger.i("result is null")
            return null
        }

        // Checked after the request returns, so a search that is cancelled mid-flight still yields
        // null, which the post step reports through handleException.
        if (!pagerFragmentViewModel.isCurrentJobRunning()) {
            logger.i("task canceled")
            return null
        }

        return result.data
    }

    suspend fun searchAsync() {
        val runner = FragmentCoroutineRunner(pagerFragmentViewModel)
        runner.runWithMisskeyInstance(null) {
            searchIn(it, f)
        }.let {
            onPostExecuteWithContextFragment(it)
        }
    }
}
