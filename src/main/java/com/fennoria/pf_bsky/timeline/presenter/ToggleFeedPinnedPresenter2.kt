/*
 * Pins or unpins a feed on the home deck with no confirmation dialog, reporting the outcome in a
 * snackbar. toggleFeedPinned launches in the supplied scope and checks mainViewModel's deck for a
 * BS_FEED pane with the feed URI under tabAccountIdWIN, which is fixed at construction. It then
 * runs either BsRemoveFeedTabUseCase or the message-less add from the Koin-injected use case
 * provider. Each returns a Boolean that selects the success or failure snackbar.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.lifecycle.ViewModel
import com.fennoria.core.api.MainViewModel
import com.fennoria.core_bsky.usecase.BsRemoveFeedTabUseCase
import com.fennoria.domain.AccountIdWIN
import com.fennoria.domain.PaneType
import com.fennoria.domain_bsky.BsFeed
import com.fennoria.main_usecase_api.MainUseCaseProvider2
import jp.quasatro.util.MyLog
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.jetbrains.compose.resources.getString
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import resources.Res
import resources.feed_pin_failed
import resources.feed_pinned
import resources.feed_unpinned

/**
 * フィードのホームタブピン留め/外しを行う presenter
 */
internal class ToggleFeedPinnedPresenter2(
    private val coroutineScope: CoroutineScope,
    private val mainViewModel: MainViewModel,
    private val tabAccountIdWIN: AccountIdWIN,
    private val logger: MyLogger = MyLogger("ToggleFeedPinnedPresenter2")
) : KoinComponent {

    /**
     * Resolved from Koin on first access, which happens only on the add path.
     */
    private val mainUseCaseProvider2: MainUseCaseProvider2 by inject()

    fun toggleFeedPinned(feed: BsFeed) {
        coroutineScope.launch {
            // A feed without a URI ends the coroutine silently, with no snackbar.
            val feedUri = feed.feed.uri ?: return@launch
            // The empty fallback is used both as the new tab's name and in the success snackbar.
            val displayName = feed.feed.displayName ?: ""
            try {
                // A null deck counts as not pinned, so the add path runs.
                val exists = mainViewModel.deckValue?.any { paneInfo ->
                    paneInfo.type == PaneType.BS_FEED &&
                            paneInfo.param.feedUri == feedUri &&
                            paneInfo.accountIdWIN == tabAccountIdWIN
                } ?: false
                val result = if (exists) {
                    // タブ削除の共通処理を使用
                    BsRemoveFeedTabUseCase(mainViewModel, logger).execute(feedUri, tabAccountIdWIN)
                } else {
                    // タブ追加
                    mainUseCaseProvider2.getAddHomeTabUseCase(mainViewModel as ViewModel)
                        .addBsFeedToHomeWithoutMessage(feedUri, displayName, AccountIdWIN.DEFAULT, tabAccountIdWIN)
                }
                val result2 = result
                if (result2) {
                    // Example: an existing pane removed successfully gives the feed_unpinned text
                    // followed by ": " and the display name.
                    val message = if (exists) {
                        getString(Res.string.feed_unpinned)
                    } else {
                        getString(Res.string.feed_pinned)
                    }
                    mainViewModel.showSnackbar("$message: $displayName")
                } else {
                    // The failure text is the same for pinning and unpinning.
                    mainViewModel.showSnackbar(getString(Res.string.feed_pin_failed))
                }
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the scope stops the coroutine rather than showing an
                // error snackbar.
                throw e
            } catch (e: Exception) {
                // Any other exception from either use case ends here, and its message is shown as is.
                MyLog.ee("フィードピン留め処理でエラーが発生しました: $e")
                mainViewModel.showSnackbar("エラーが発生しました: ${e.message}")
            }
        }
    }
}
