/*
 * Adds a user to a Misskey list, then fetches that list again so the caller gets its updated
 * state. startAsync runs both requests inside runWithMisskeyInstance on a FragmentCoroutineRunner
 * built from the view model. It also wraps them in the view model's
 * lastMisskeyRequestDelegate.withProfile, and returns the fetched list or null.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.util.FragmentCoroutineRunner
import com.fennoria.pf_fediverse.runWithMisskeyInstance
import kotlinx.coroutines.delay
import misskey4j.api.request.UsersListsPushRequest
import misskey4j.api.request.UsersListsShowRequest

class MkyAddListMemberUseCase(
    private val pagerFragmentViewModel: AndroidPagerFragmentViewModel,
    private val mTargetListId: String,
    private val mTargetUserId: String,
) {
    private val logger = pagerFragmentViewModel.logger
    suspend fun startAsync(): misskey4j.entity.List? {
        logger.dd { "start" }
        val runner = FragmentCoroutineRunner(pagerFragmentViewModel)
        return runner.runWithMisskeyInstance("Loading...") { misskey ->
            logger.dd { "AddMember: listId[$mTargetListId], userId[$mTargetUserId]" }
            // The push and the reload share one withProfile scope, so the value of this block is
            // the list returned by show, and that becomes startAsync's result.
            pagerFragmentViewModel.lastMisskeyRequestDelegate.withProfile("/mk/CreateUserListMember", "createUserListMember") {
                misskey.lists().push(
                    UsersListsPushRequest().apply {
                        listId = mTargetListId
                        userId = mTargetUserId
                    }
                )
                logger.dd { "added. now reloading list." }
                // The reload only starts after a 300 ms pause following the push.
                delay(300)
                misskey.lists().show(UsersListsShowRequest().apply {
                    listId = mTargetListId
                }).get()
            }
        }
    }
}
