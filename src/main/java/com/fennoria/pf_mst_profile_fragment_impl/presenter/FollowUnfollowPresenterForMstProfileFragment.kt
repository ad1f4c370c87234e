/*
 * Starts a follow or unfollow confirmation for the profile's account, choosing the opposite of the
 * relationship's isFollowing. On success it stores the returned account in the view model and
 * reloads the relationship from the API.
 */
package com.fennoria.pf_mst_profile_fragment_impl.presenter

import com.fennoria.pf_mst_profile_fragment_impl.MstProfileFragment
import com.fennoria.pf_mst_profile_fragment_impl.usecase.MstRelationshipLoader
import com.fennoria.pf_timeline_fragment_impl.timeline.presenter.MstFollowUnfollowPresenter

class FollowUnfollowPresenterForMstProfileFragment(
    private val f: MstProfileFragment,
) {
    fun showFollowOrUnfollowConfirmDialog() {
        // Does nothing until a relationship is loaded, since the follow direction depends on it.
        val relationship = f.viewModel.relationship.value ?: return
        val follow = relationship.isFollowing.not()
        val presenter =
            MstFollowUnfollowPresenter(
                f,
                f.getProfileCacheFilename(f.paneInfo)!!
            )
        presenter.setOnSuccessLogic { accountId, account ->
            if (accountId != f.tabAccountIdWIN) {
                // 現在の表示アカウント側の処理のみ動かす
                return@setOnSuccessLogic
            }
            f.viewModel.user.value = account
            // 関係情報を更新
            val relationshipLoader = MstRelationshipLoader(f, account.id)
            val r = relationshipLoader.loadRelationshipViaAPI()
            // A null result from the relationship API keeps the previous relationship.
            if (r != null) {
                f.viewModel.relationship.postValue(r)
            }
        }
        presenter.showFollowOrUnfollowConfirmDialog(follow, f.targetScreenNameWIN!!, f.targetUserId)
    }
}
