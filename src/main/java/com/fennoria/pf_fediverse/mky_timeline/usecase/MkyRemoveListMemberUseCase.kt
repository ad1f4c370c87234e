/*
 * Removes one user from a Misskey user list, then fetches that list again and returns it. The work
 * runs through the fragment's coroutine runner with a "Loading..." label, and both server calls
 * are wrapped by the view model's last-request delegate under a fixed path and title.
 */
package com.fennoria.pf_fediverse.mky_timeline.usecase

import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_core.util.FragmentCoroutineRunner
import com.fennoria.pf_fediverse.runWithMisskeyInstance
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.delay
import misskey4j.api.request.UsersListsPullRequest
import misskey4j.api.request.UsersListsShowRequest

class MkyRemoveListMemberUseCase(
    private val pagerFragmentViewModel: AndroidPagerFragmentViewModel,
    private val mTargetListId: String,
    private val mTargetUserId: String,
) {
    private val logger: MyLogger = pagerFragmentViewModel.logger

    suspend fun startAsync(): misskey4j.entity.List? {
        logger.dd { "start" }

        val fragmentCoroutineRunner = FragmentCoroutineRunner(pagerFragmentViewModel)
        return fragmentCoroutineRunner.runWithMisskeyInstance(
            "Loading..."
        ) { misskey ->
            logger.dd { "removeAccountFromList: listId[$mTargetListId], userId[$mTargetUserId]" }

            val path = "/mk/RemoveAccountFromList"
            val title = "removeAccountFromList"
            pagerFragmentViewModel.lastMisskeyRequestDelegate.withProfile(path, title) {
                misskey.lists().pull(UsersListsPullRequest().apply {
                    listId = this@MkyRemoveListMemberUseCase.mTargetListId
                    userId = this@MkyRemoveListMemberUseCase.mTargetUserId
                })

                logger.dd { "removed. now reloading list." }
                // The pull and the reload run in order inside one block, and this 300 ms pause
                // delays the show request until after the pull has returned.
                delay(300L)

                // リストの状態を読み込み直す
                val res = misskey.lists().show(UsersListsShowRequest().apply {
                    listId = this@MkyRemoveListMemberUseCase.mTargetListId
                })
                // The reloaded list entity is the block's value and becomes what startAsync
                // returns.
                res.get()
            }
        }
    }
}
