/*
 * Pins a Bluesky feed to the home deck, or unpins it after the user confirms, from a timeline
 * fragment. toggleFeedPinned looks in the activity's current deck for a BS_FEED pane with the same
 * feed URI and tab account. On a match it shows a confirmation dialog, and on OK removeTab deletes
 * the pane from the saved deck, saves it and restarts the activity. Otherwise the add-home-tab use
 * case adds the feed. Both paths then refresh the fragment's pinned-feed state, though a cancelled
 * dialog changes nothing.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.android_core.util.SharedUtil
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain_bsky.BsFeed
import com.fennoria.icon_api.di.createIconAlertDialogBuilderFromIconProvider
import com.fennoria.pf_bsky.timeline.BsTimelineFragment
import com.fennoria.public_resource.R
import com.fennoria.ui_core.DeckFactory
import jp.quasatro.util.MyLogger

internal class ToggleFeedPinnedPresenter(
    private val fragment: BsTimelineFragment,
) {
    private val logger: MyLogger = fragment.logger

    fun toggleFeedPinned(feedViewPref: BsFeed) {
        // A feed with no URI can be neither matched nor added, so the call does nothing.
        val feedUri = feedViewPref.feed.uri ?: return
        // A null deck skips the check entirely, so the feed is treated as unpinned and added.
        fragment.mainActivityViewModel.deckValue?.let { deckValue ->
            deckValue.forEach { paneInfo ->
                if (paneInfo.type == PaneType.BS_FEED) {
                    // The match also requires this tab's account, so a feed pinned only under
                    // another account is added here instead of leading to the removal prompt.
                    if (paneInfo.param.feedUri == feedUri &&
                        paneInfo.accountIdWIN == fragment.pagerFragmentViewModel.tabAccountIdWIN
                    ) {
                        // 既存の項目と重複するのでタブ削除メッセージを表示
                        fragment.requireContext().createIconAlertDialogBuilderFromIconProvider().apply {
                            setMessage(fragment.getString(R.string.remove_tab_confirm, feedViewPref.feed.displayName))
                            setPositiveButton(R.string.common_ok) {
                                // Removal runs before the pinned-feed refresh, so the refresh sees
                                // the pane already gone.
                                removeTab(feedViewPref)
                                fragment.viewModel.updatePinnedFeeds()
                            }
                            setNeutralButton(R.string.common_cancel)
                        }.show()
                        // Non-local return from the inline forEach: no later panes are checked and
                        // the add path is skipped. The dialog is not awaited.
                        return
                    }
                }
            }
        }
        // Without the host activity, nothing is added or refreshed.
        val host = fragment.fennoRiaActivity ?: return
        // The owner account is always DEFAULT, while the pane's account is this tab's. A null
        // display name becomes an empty name.
        host.mainUseCaseProvider2.getAddHomeTabUseCase(host.viewModel).addBsFeedToHome(
            feedUrl = feedUri,
            name = feedViewPref.feed.displayName.orEmpty(),
            ownerAccountIdWIN = AccountIdWIN.DEFAULT,
            accountIdWIN = fragment.pagerFragmentViewModel.tabAccountIdWIN,
        )
        fragment.viewModel.updatePinnedFeeds()
    }

    private fun removeTab(feedViewPref: BsFeed) {
        val host = fragment.fennoRiaActivity ?: return
        val mainAccountIdWIN = host.viewModel.accountProvider.mainAccountIdWIN
        val mainAccountService = host.viewModel.accountProvider.mainAccountServiceType
        // The deck is loaded from storage for the main account, not taken from the in-memory deck
        // used by toggleFeedPinned.
        val deck = DeckFactory(logger).loadOrDefaultDeck(mainAccountIdWIN, mainAccountService)

        // Like the check in toggleFeedPinned, this also requires the current tab account; if
        // nothing matches, nothing is removed or restarted.
        deck.value.indexOfFirst {
            (it.type == PaneType.BS_FEED) &&
                (it.param.feedUri == feedViewPref.feed.uri) &&
                (it.accountIdWIN == host.viewModel.currentTabAccountIdWIN)
        }.takeIf { it >= 0 }?.also { targetIndex ->
            logger.dd { "remove target[$targetIndex]" }
            deck.value.removeAt(targetIndex)
            // The save must follow the removal, because the restart reloads the deck from storage.
            deck.save(mainAccountIdWIN)

            // BS_FEEDS タブの位置を指定して再起動する (見つからなければ null)
            val restartDeckPaneIndex = deck.value.indexOfFirst { it.type == PaneType.BS_FEEDS }
            // Example: if the BS_FEEDS pane sits at index 3 after the removal, the activity
            // restarts on pane 3. If there is none, null is passed.
            SharedUtil.doRestartFennoRiaActivity(host, if (restartDeckPaneIndex == -1) null else restartDeckPaneIndex)
        }
    }
}
