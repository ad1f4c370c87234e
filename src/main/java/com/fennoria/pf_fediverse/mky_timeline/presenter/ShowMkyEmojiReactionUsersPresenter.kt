/*
 * Shows a dialog of the users who reacted to a Misskey note with one given emoji reaction, then
 * opens the timeline of whichever user is picked. The full reactor list for the note is fetched
 * once through the use case, wrapped in a progress dialog and a network-loading helper. It is then
 * cached on the container, so later calls for other reactions of the same note reuse it. Users are
 * filtered by reaction name and domain before the shared delegate shows the dialog.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import androidx.lifecycle.lifecycleScope
import com.google.android.gms.measurement.internal.f1_2
import com.fennoria.domain_fediverse.toScreenNameWIN
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.util.FragmentCoroutineUtil2
import com.fennoria.pf_fediverse.mky_timeline.ScreenNameMkyUserWIN
import com.fennoria.pf_fediverse.mky_timeline.usecase.GetMkyEmojiReactionedByUsersUseCase
import com.fennoria.pf_fediverse.mst_timeline.presenter.EmojiReactionedUsersContainer
import com.fennoria.pf_fediverse.mst_timeline.presenter.ShowEmojiReactionUsersPresenterDelegate
import com.fennoria.ui_core.util.safeGetContext
import cw.k_2
import misskey4j.entity.Note
import kotlinx.coroutines.launch
import torvanix.api.entity.EmojiReaction
import torvanix.api.entity.EmojiReactionedAccount

class ShowMkyEmojiReactionUsersPresenter(
    private val fragment: PagerFragmentImpl,
    private val misskeyCachedEmojiMap: Map<String, k_2>,
) {
    private val logger = fragment.logger

    fun showEmojiReactionUsers(
        note: Note,
        reaction: EmojiReaction,
        container: EmojiReactionedUsersContainer,
    ) {
        // Runs in the fragment's lifecycle scope, so the work is cancelled when that lifecycle is
        // destroyed.
        fragment.lifecycleScope.launch {
            // Without a context nothing is loaded or shown.
            val context = fragment.safeGetContext() ?: return@launch
            try {
                // 絵文字反応しているユーザ一覧を取得
                val users: List<EmojiReactionedAccount> =
                    container.emojiReactionedUsers ?: run {
                        val users = fragment.pagerFragmentViewModel.progressDialog("Loading users...") {
                            FragmentCoroutineUtil2.networkLoading(fragment.pagerFragmentViewModel) {
                                GetMkyEmojiReactionedByUsersUseCase().getEmojiReactionedByUsers(
                                    fragment.tabAccountIdWIN,
                                    note,
                                    misskeyCachedEmojiMap
                                )
                            }
                        }
                        logger.dd { "done, start after logic" }
                        f1_2.a()
                        // Stored only after a successful fetch; a failure leaves the container
                        // unset, so the next call retries.
                        container.emojiReactionedUsers = users
                        users
                    }

                // 指定した反応をしたユーザのみに絞る
                val reactionedUsers = users.filter { it.name == reaction.name && it.domain == reaction.domain }

                // ユーザ一覧ダイアログの表示
                val accounts = reactionedUsers.mapNotNull { it.account }
                val lib = ShowEmojiReactionUsersPresenterDelegate(fragment)
                // The index which points into accounts, which has already dropped reactors whose
                // account is null.
                lib.showEmojiReactionedUsersDialog(reaction, context, accounts) { which ->
                    // ユーザタイムライン表示
                    val account = accounts[which]
                    logger.dd { "clicked[$which] user[${account.id}]" }
                    // The tab account's instance name is passed when building the screen name.
                    val screenName = account.toScreenNameWIN(fragment.tabAccountIdWIN.instanceName)
                    ShowMkyUserTimelinePresenter(fragment).showUserTimeline(
                        ScreenNameMkyUserWIN(screenName, account.id, null),
                        true
                    )
                }
            } catch (e: Throwable) {
                // Any failure from fetching, filtering or showing the dialog goes to the view
                // model instead of propagating.
                fragment.pagerFragmentViewModel.handleException(e)
            }
        }
    }
}
