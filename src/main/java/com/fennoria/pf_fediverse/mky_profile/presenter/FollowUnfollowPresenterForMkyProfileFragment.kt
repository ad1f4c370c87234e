/*
 * Shows the follow or unfollow confirmation for the profile's target user. After a successful
 * change made by this tab's own account, it puts the returned user into the view model, waits,
 * drops the cached relationship, then reloads the relationship from the API.
 */
package com.fennoria.pf_fediverse.mky_profile.presenter

import com.fennoria.core_fediverse.repository.MkyRelationshipRepository
import com.fennoria.pf_fediverse.mky_profile.MkyProfileFragment
import com.fennoria.pf_fediverse.mky_profile.usecase.MkyRelationshipLoaderForProfileFragment
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyFollowUnfollowPresenter
import kotlinx.coroutines.delay

// プロフィールのFollow/Unfollowボタン
class FollowUnfollowPresenterForMkyProfileFragment(
    private val f: MkyProfileFragment,
) {
    private val logger = f.logger

    fun showFollowOrUnfollowConfirmDialog() {
        val relation = f.viewModel.relation.value
        // Without a loaded relation the direction is unknown, so nothing is shown.
        if (relation != null) {
            val willFollow = !relation.d // フォローしようとしているか？
            val followUnfollowPresenter = MkyFollowUnfollowPresenter(f)
            followUnfollowPresenter.setOnSuccessLogic { accountIdWIN, user ->
                if (accountIdWIN == f.tabAccountIdWIN) {
                    logger.dd { "同一アカウントなのでUI更新, userId[${user.g()}], accountIdWIN[$accountIdWIN]" }
                    f.viewModel.user.value = user

                    // 少し待ってからキャッシュをクリアする
                    delay(2000)
                    MkyRelationshipRepository(accountIdWIN, user, logger).delete()

                    // ロード済み relationship を更新する
                    val relationshipLoader = MkyRelationshipLoaderForProfileFragment(f, user.g())
                    // This runs after the cache delete, so the API result replaces the stale
                    // entry. A null result keeps the old relation.
                    val loadedRelation = relationshipLoader.loadRelationshipViaAPI()
                    if (loadedRelation != null) {
                        f.viewModel.relation.postValue(loadedRelation)
                    }
                } else {
                    logger.dd { "別アカウントなのでUI更新しない" }
                }
            }
            // targetScreenNameWIN is asserted non-null and throws if it is unset.
            followUnfollowPresenter.showFollowOrUnfollowConfirmDialog(
                willFollow, f.targetScreenNameWIN!!, f.targetUserId, false
            )
        }
    }
}
