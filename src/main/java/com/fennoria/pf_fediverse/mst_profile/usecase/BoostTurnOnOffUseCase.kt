/*
 * Toggles whether boosts from the profile's user are shown, by sending the follow request again
 * with the inverted boost flag. startAsync runs the request through the fragment's coroutine
 * runner with a Mastodon client, and the returned relationship is saved through
 * MstRelationshipRepository. It then shows a toast and stores the new relationship in the
 * fragment's view model. Only while the activity is in the foreground does it re-emit the user to
 * refresh observers and report an unread count update. The view model's relationship and the
 * fragment's user must both be set beforehand, or nothing is sent.
 */
package com.fennoria.pf_fediverse.mst_profile.usecase

import android.widget.Toast
import com.fennoria.core_fediverse.repository.MstRelationshipRepository
import com.fennoria.domain.FediverseRelation
import com.fennoria.pf_core.util.FragmentCoroutineRunner
import com.fennoria.pf_fediverse.mst_profile.MstProfileFragment
import com.fennoria.pf_fediverse.runWithMastodonInstance
import com.fennoria.public_resource.R
import com.fennoria.shared_core.util.safeGetContext
import jp.quasatro.util.MyLogger
import torvanix.MastodonClient

class BoostTurnOnOffUseCase(private val fragment: MstProfileFragment) {
    private val logger: MyLogger = fragment.logger

    private suspend fun doInBackgroundWithInstanceFragment(mastodonClient: MastodonClient): FediverseRelation? {
        val relationship = fragment.viewModel.relationship.value

        relationship ?: run {
            logger.ee("relationship is null")
            return null
        }

        if (fragment.user == null) {
            logger.ee("user is null")
            return null
        }

        val user = fragment.user ?: return null
        // Inverts the current flag, so true (boosts shown) becomes false and the request hides
        // them.
        val newShowBoost = !relationship.isShowBoost
        val newRelationship = fragment.pagerFragmentViewModel.lastMastodonRequestDelegate.withProfile(
            progressMessage = null,
            action = "updateFriendship"
        ) {
            mastodonClient.accounts.postFollow(user.id, newShowBoost).executeAndGetValue()
        }

        // The saved relation, not the raw response, is what the caller stores in the view model.
        val relation = MstRelationshipRepository(
            fragment.tabAccountIdWIN,
            user,
            logger,
        ).save(newRelationship)

        logger.dd { "saved, isShowingReblogs[${newRelationship.isShowingReblogs}]" }

        return relation
    }

    suspend fun startAsync() {
        val runner = FragmentCoroutineRunner(fragment.pagerFragmentViewModel)
        val relationship = runner.runWithMastodonInstance(progressMessage = null) { mastodonClient ->
            doInBackgroundWithInstanceFragment(mastodonClient) // network task for MastodonClient
        }

        // Without a context the fragment is detached, so even the view model update is skipped.
        val context = safeGetContext(fragment) ?: return

        // Null covers the early returns for a missing relationship or user.
        if (relationship == null) {
            Toast.makeText(context, R.string.common_failed_message, Toast.LENGTH_SHORT).show()
        } else {
            val screenName = fragment.paneInfo.param.screenName

            // This is still the old relationship, because it is replaced below, so true means
            // boosts were just hidden.
            val relationshipValue = fragment.viewModel.relationship.value
            val newMessageId = if (relationshipValue?.isShowBoost == true) {
                R.string.hide_retweet_done_mastodon
            } else {
                R.string.show_retweet_done_mastodon
            }
            Toast.makeText(context, context.getString(newMessageId, screenName?.rawValue), Toast.LENGTH_SHORT).show()

            // relationship 更新
            fragment.viewModel.relationship.value = relationship

            // update screen
            if (fragment.fennoRiaActivity?.mIsForeground != true) {
                // The relationship is already stored, so only the screen refresh is skipped.
                logger.ww("バックグランドなので終了する")
                return
            }

            // re-set the same user value to refresh observers
            fragment.viewModel.user.value = fragment.viewModel.user.value

            fragment.mainActivityViewModel.unreadCountUpdated()
        }
    }
}
