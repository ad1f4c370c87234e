/*
 * Blocks and unblocks Bluesky users for one tab account through a repository. It turns a profile
 * view into the DID needed for blocking, or into the viewer's block record URI needed for
 * unblocking.
 */
package com.fennoria.pf_bsky.timeline.usecase

import com.fennoria.domain.AccountIdWIN
import com.fennoria.pf_bsky.timeline.repository.BsBlockUserRepository

import jp.quasatro.util.MyLogger

import work.socialhub.kbsky.api.entity.com.atproto.repo.RepoCreateRecordResponse
import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic

class BsBlockUserUseCase(
    private val tabAccountIdWIN: AccountIdWIN,
    private val logger: MyLogger,
) {
    private val repository = BsBlockUserRepository(tabAccountIdWIN, logger)

    suspend fun blockUser(target: ActorDefsProfileViewBasic): RepoCreateRecordResponse {
        return repository.blockUser(target.did)
    }

    suspend fun unblockUser(target: ActorDefsProfileViewBasic): Boolean {
        // A missing viewer or blocking URI counts as empty, so unblock returns false without
        // calling the repository.
        val blockingURI = target.viewer?.blocking ?: ""
        if (blockingURI.isEmpty()) {
            logger.ww("blocking URI is empty")
            return false
        }
        return repository.unblockUser(blockingURI)
    }
}
