/*
 * Removes one user from one user list through the Twitter API as a suspend call. The request runs
 * inside FragmentCoroutineUtil.runWithTwitterInstanceFragment with a "Loading..." label, and
 * lastTwitterRequestDelegate.withProfile wraps it under an endpoint name.
 */
package com.fennoria.pf_timeline_fragment_impl.timeline.usecase

import com.fennoria.pf_timeline_fragment_impl.PagerFragmentImpl
import com.fennoria.pf_timeline_fragment_impl.util.FragmentCoroutineUtil
import twitter4j.Twitter
import twitter4j.UserList

class RemoveListMemberUseCase(
    private val fragment: PagerFragmentImpl,
    val mTargetListId: Long,
    val mTargetUserId: Long
) {
    private val logger = fragment.logger

    /**
     * Must be called from a coroutine; the nullable UserList is whatever the wrapping helper
     * returns.
     */
    suspend fun startAsync(): UserList? {
        logger.dd("start")

        return FragmentCoroutineUtil.runWithTwitterInstanceFragment(
            fragment,
            "Loading..."
        ) { twitter: Twitter ->
            logger.dd("DestroyMember: listId[$mTargetListId], userId[$mTargetUserId]")
            fragment.pagerFragmentViewModel.lastTwitterRequestDelegate.withProfile(
                "/twitter/DestroyUserListMember",
                "destroyUserListMember"
            ) {
                twitter.destroyUserListMember(mTargetListId, mTargetUserId)
            }
        }
    }
}
