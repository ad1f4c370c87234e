/*
 * Flips whether boosts from a profile's account are shown: it reads the relationship and profile
 * from the view model's UI state, sends a follow request with the inverted flag on the IO
 * dispatcher, saves the returned relationship and hands the saved value back to the view model.
 * The caller gets true only when that whole path yields a relationship.
 */
package com.fennoria.pf_fediverse.mst_profile.usecase

import com.fennoria.core_fediverse.TorvanixUtil2
import com.fennoria.core_fediverse.repository.MstRelationshipRepository
import com.fennoria.domain.FediverseRelation
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BoostTurnOnOffUseCase2(private val viewModel: MstProfileViewModel, private val logger:MyLogger = viewModel.logger) {
    suspend fun execute():Boolean {
        try {

            val relationshipOrNull = withContext(Dispatchers.IO) {
                executeBoostTurnOnOff()
            }

            if (relationshipOrNull != null) {
                // The UI state is updated only after the save has finished, and the unread count
                // is refreshed after that.
                viewModel.updateRelationship(relationshipOrNull)
                viewModel.mainActivityViewModel.unreadCountUpdated()
                return true
            }
        } catch (e: Exception) {
            logger.ee("ブースト設定変更エラー", e)
        }
        return false
    }

    // ブースト表示フラグを反転させてプロファイル情報を更新
    private suspend fun executeBoostTurnOnOff(): FediverseRelation? {
        val relationship = viewModel.uiState.value.relationship ?: run {
            // relationship のフォロー状態が取れていないのでこのリクエストは実行できない
            logger.ee("relationship is null")
            return null
        }
        val user = viewModel.uiState.value.profile ?: run {
            logger.ee("user is null")
            return null
        }
        val mastodonClient = TorvanixUtil2.getMastodonClient(viewModel.pagerFragmentViewModel.tabAccountIdWIN, logger)
        // A relationship with isShowBoost true sends false, which turns boosts off.
        val newShowBoost = !relationship.isShowBoost

        val relationshipNew = viewModel.lastRequestDelegate.withProfile(null, "updateFriendship") {
            mastodonClient.accounts.postFollow(user.id, newShowBoost).executeAndGetValue()
        }

        // DB 更新
        val result = MstRelationshipRepository(viewModel.pagerFragmentViewModel.tabAccountIdWIN, user, logger).save(relationshipNew)
        logger.dd { "saved, isShowingReblogs[${relationshipNew.isShowingReblogs}]" }

        return result
    }
}
