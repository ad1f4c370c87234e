/*
 * Lets the profile screen follow or unfollow the shown user, choosing the direction from the
 * relationship already loaded, and refreshes the screen once the action succeeds. It builds a
 * MstFollowUnfollowPresenter, sets a success callback and then opens that presenter's confirm
 * dialog. The callback ignores results for other accounts, stores the returned user, drops the
 * stored relationship and loads it again.
 */
package com.fennoria.pf_fediverse.mst_profile.presenter

import com.fennoria.core_fediverse.repository.MstRelationshipRepository
import com.fennoria.pf_fediverse.mst_profile.MstProfileFragment
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstFollowUnfollowPresenter

class FollowUnfollowPresenterForMstProfileFragment(private val f: MstProfileFragment) {

    private val logger = f.logger

    fun showFollowOrUnfollowConfirmDialog() {
        // Returns without a dialog while no relationship is loaded, since the follow direction
        // can't be chosen.
        val relation = f.viewModel.relationship.value ?: return
        val nowFollowing = relation.isFollowing

        val followUnfollowPresenter = MstFollowUnfollowPresenter(f)
        followUnfollowPresenter.setOnSuccessLogic { accountDatabaseId, user ->

            // フォロー対象アカウントが一致しない場合はスルー (マルチアカウントでの表示として)
            if (accountDatabaseId != f.tabAccountIdWIN) {
                logger.dd { "別アカウントなのでUI更新しない" }
                return@setOnSuccessLogic
            }
            logger.dd { "同一アカウントなのでUI更新, userId[${user.id}], accountIdWIN[${accountDatabaseId}]" }

            f.viewModel.user.value = user

            // フォロー関係を更新する
            MstRelationshipRepository(accountDatabaseId, user, logger).delete()
            // The entry was deleted just above, so this load has no stored copy to return.
            val newRelation = MstRelationshipRepository(accountDatabaseId, user, logger).loadAsyncOrNull(false)
            // When the reload gives null, the old relationship stays shown.
            if (newRelation != null) {
                f.viewModel.relationship.postValue(newRelation)
            }
        }
        // !nowFollowing asks to follow when not following and to unfollow otherwise;
        // targetScreenNameWIN must be non-null or the !! throws.
        followUnfollowPresenter.showFollowOrUnfollowConfirmDialog(
            !nowFollowing,
            f.targetScreenNameWIN!!,
            f.targetUserId,
            false
        )
    }
}
