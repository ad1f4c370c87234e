/*
 * Fetches the Misskey user lists visible to the tab's account. The pager view model supplies the
 * logger, the account id and the request delegate. The request runs inside runWithMisskeyInstance
 * and is wrapped by withProfile under the label getLists.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.util.FragmentCoroutineRunner
import com.fennoria.pf_fediverse.runWithMisskeyInstance
import jp.quasatro.util.MyLogger
import misskey4j.api.request.UsersListsListRequest

class MkyListLoadUseCaseForAddToList(
    private val pagerFragmentViewModel: AndroidPagerFragmentViewModel
) {
    private val logger: MyLogger = pagerFragmentViewModel.logger

    /**
     * The nullable result comes straight from runWithMisskeyInstance; the list itself is produced
     * by the inner block.
     */
    suspend fun loadAsync(): List<misskey4j.entity.List>? {
        val result = FragmentCoroutineRunner(pagerFragmentViewModel).runWithMisskeyInstance(null) { misskey ->
            logger.dd { "request account id[${pagerFragmentViewModel.tabAccountIdWIN.accountId.rawValue}]" }

            pagerFragmentViewModel.lastMisskeyRequestDelegate.withProfile(null, "getLists", false) {
                val request = UsersListsListRequest()
                val response: misskey4j.entity.share.Response<Array<misskey4j.entity.List>> = misskey.lists().list(request)
                // Converts the response array into a Kotlin List, which becomes the value of both
                // nested blocks.
                response.get().toList()
            }
        }
        return result
    }

}
