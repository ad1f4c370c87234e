/*
 * Adds one user to one Twitter list through createUserListMember. The call runs inside
 * FragmentCoroutineUtil under the "Loading..." label and is recorded through
 * lastTwitterRequestDelegate.withProfile. startAsync returns the UserList that twitter4j returns.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import twitter4j.UserList

class AddListMemberUseCase(
    private val fragment: PagerFragmentImpl,
    internal val mTargetListId: Long,
    internal val mTargetUserId: Long
) {
    private val logger = fragment.logger

    suspend fun startAsync(): UserList {
        logger.dd("start")

        return FragmentCoroutineUtil.runWithTwitterInstanceFragment(fragment, "Loading...") { twitter ->
            logger.dd("AddMember: listId[$mTargetListId], userId[$mTargetUserId]")
            fragment.pagerFragmentViewModel.lastTwitterRequestDelegate.withProfile(
                "/twitter/CreateUserListMember", "createUserListMember"
            ) {
                twitter.createUserListMember(mTargetListId, mTargetUserId)
            }
        }
    }
}
