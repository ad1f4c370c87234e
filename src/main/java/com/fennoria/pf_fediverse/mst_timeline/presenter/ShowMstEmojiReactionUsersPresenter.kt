/*
 * Shows a dialog listing the accounts that reacted to a status with one emoji, and opens a user's
 * timeline when one is tapped. The status's reactor list is fetched once under a progress dialog
 * and cached on the container, so later reactions on the same status reuse it. All work runs in
 * the fragment's lifecycle coroutine, and any failure goes to the view model's exception handler.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_mst_timeline_fragment_impl.presenter.ShowMstUserTimelinePresenter
import androidx.lifecycle.lifecycleScope
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import com.fennoria.pf_fediverse.mst_timeline.ScreenNameMstUserWIN
import com.fennoria.pf_fediverse.mst_timeline.usecase.GetMstEmojiReactionedByUsersUseCase
import com.fennoria.ui_core.util.safeGetContext
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import torvanix.api.entity.EmojiReaction
import torvanix.api.entity.Status

class ShowMstEmojiReactionUsersPresenter(
    private val f: PagerFragmentImpl,
) {
    private val logger = f.logger

    fun showEmojiReactionUsers(
        status: Status,
        reaction: EmojiReaction,
        container: EmojiReactionedUsersContainer,
    ) {
        f.lifecycleScope.launch {
            // If the fragment has no context, nothing is loaded or shown.
            val context = f.safeGetContext() ?: return@launch
            try {
                // Null means not yet fetched. An empty list counts as loaded and is not fetched
                // again.
                val users = if (container.emojiReactionedUsers == null) {
                    val loadedUsers = f.pagerFragmentViewModel.progressDialog("Loading users...") {
                        FragmentCoroutineUtil2.networkLoading(f.pagerFragmentViewModel) {
                            GetMstEmojiReactionedByUsersUseCase().getEmojiReactionedByUsers(f.tabAccountIdWIN, status.id)
                        }
                    }
                    logger.dd { "done, start after logic" }
                    yield()

                    container.emojiReactionedUsers = loadedUsers
                    loadedUsers
                } else {
                    container.emojiReactionedUsers!!
                }

                // The cached list holds every reaction on the status, so it is narrowed to the
                // tapped reaction by name. Entries without an account are dropped.
                val emojiReactedUsers = users.filter { it.name == reaction.name }
                val accounts = emojiReactedUsers.mapNotNull { it.account }

                ShowEmojiReactionUsersPresenterDelegate(f).showEmojiReactionedUsersDialog(
                    reaction,
                    context,
                    accounts,
                ) { i ->
                    val user = accounts[i]
                    logger.dd { "clicked[$i] user[${user.id}]" }

                    // The index i refers to the filtered accounts list. The timeline is keyed to
                    // the tab account's instance.
                    ShowMstUserTimelinePresenter(f).showUserTimeline(
                        ScreenNameMstUserWIN(user, f.tabAccountIdWIN.instanceName),
                        true
                    )
                }
            } catch (t: Throwable) {
                f.pagerFragmentViewModel.handleException(t)
            }
        }
    }
}
