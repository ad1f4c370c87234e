/*
 * Sends a user's emoji reaction, or its removal, for a Mastodon status from a timeline pager
 * fragment. Each public method checks the fragment's running-job guard, launches a coroutine, and
 * calls the use case on the IO dispatcher. On success it shows a notice for the account and
 * reloads the status. Adding a reaction also moves the emoji to the top of the picker history.
 * Both methods finish by signalling an unread-count update.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.core_fediverse.CustomEmojiPickerProvider
import com.fennoria.domain.ServiceType
import com.fennoria.domain_fediverse.getBoostedStatusOrStatus
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstEmojiReactionUseCase
import com.fennoria.public_resource.R
import jp.quasatro.util.MyLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.api.entity.EmojiReaction
import torvanix.api.entity.Status
import org.koin.android.ext.android.inject

class MstEmojiReactionPresenter(
    private val pagerFragment: PagerFragmentImpl,
    private val viewModel: TimelineViewModel,
) {
    private val logger: MyLogger = pagerFragment.logger

    fun startPutEmojiReaction(originalStatus: Status, emoji: String, statusIdToReload: String) {
        // If another job is already running, the guard shows a toast and nothing is sent.
        if (pagerFragment.pagerFragmentViewModel.showToastIfCurrentJobRunning()) return

        pagerFragment.coroutineTarget.launch {
            // The tab's account is captured before the network call. After the call it is compared
            // with the tab's account again, so a tab that switched accounts meanwhile is not
            // reloaded with the wrong one.
            val account = pagerFragment.tabAccountIdWIN
            try {
                withContext(Dispatchers.IO) {
                    logger.dd { "startPutEmojiReaction: $emoji to ${originalStatus.getBoostedStatusOrStatus().id}" }
                    // The reaction goes to the id from getBoostedStatusOrStatus, while the reload
                    // below uses the caller's statusIdToReload. The two ids can differ.
                    MstEmojiReactionUseCase().addEmojiReaction(account, originalStatus.getBoostedStatusOrStatus().id, emoji)
                }
                // 通知
                pagerFragment.mainActivityViewModel.showSnackbarOrToastWithAccountId(account, R.string.emoji_reactioned)
                // リアクションリスト更新
                if (account == pagerFragment.tabAccountIdWIN) {
                    logger.dd { "\u540c\u4e00\u30a2\u30ab\u30a6\u30f3\u30c8\u306a\u306e\u3067\u53d6\u5f97\u3057\u76f4\u3059" }
                    MstFragmentReloadTootPresenter(viewModel).startReloadStatusAfterDelaying(
                        statusIdToReload,
                        pagerFragment.tabAccountIdWIN)
                } else {
                    logger.dd { "\u5225\u30a2\u30ab\u30a6\u30f3\u30c8\u3067\u306e\u64cd\u4f5c\u306a\u306e\u3067\u53d6\u5f97\u3057\u76f4\u3055\u306a\u3044" }
                }

                // 履歴の更新（最上位に移動、なければ追加）
                val customPicker: CustomEmojiPickerProvider by pagerFragment.inject()
                // The history is keyed by the captured account's instance name and the Mastodon
                // service type. A failure here also reaches the catch below, after the notice and
                // reload have already run.
                withContext(Dispatchers.IO) {
                    customPicker.updateEmojiHistoryToTopOrAdd(
                        emoji,
                        account.instanceName,
                        logger,
                        ServiceType.Mastodon)
                }
            } catch (e: Throwable) {
                // Any failure in the use case call, notice, reload start or history update skips
                // the remaining steps of the try.
                pagerFragment.pagerFragmentViewModel.handleException(e)
            }
            // This runs whether the reaction succeeded or failed.
            pagerFragment.mainActivityViewModel.unreadCountUpdated()
        }
    }

    /**
     * Removal mirrors startPutEmojiReaction, but sends the reaction's name as the emoji. It leaves
     * the emoji picker history unchanged.
     */
    fun startRemoveEmojiReaction(originalStatus: Status, emojiReaction: EmojiReaction, statusIdToReload: String) {
        if (pagerFragment.pagerFragmentViewModel.showToastIfCurrentJobRunning()) return

        pagerFragment.coroutineTarget.launch {
            val account = pagerFragment.tabAccountIdWIN
            try {
                withContext(Dispatchers.IO) {
                    logger.dd { "startRemoveEmojiReaction: ${emojiReaction.name} from ${originalStatus.getBoostedStatusOrStatus().id}" }
                    MstEmojiReactionUseCase().removeEmojiReaction(account, originalStatus.getBoostedStatusOrStatus().id, emojiReaction.name)
                }
                // 通知
                pagerFragment.mainActivityViewModel.showSnackbarOrToastWithAccountId(account, R.string.emoji_unreactioned)
                // リアクションリスト更新
                if (account == pagerFragment.tabAccountIdWIN) {
                    logger.dd { "\u540c\u4e00\u30a2\u30ab\u30a6\u30f3\u30c8\u306a\u306e\u3067\u53d6\u5f97\u3057\u76f4\u3059" }
                    MstFragmentReloadTootPresenter(viewModel).startReloadStatusAfterDelaying(
                        statusIdToReload,
                        pagerFragment.tabAccountIdWIN
                    )
                } else {
                    logger.dd { "\u5225\u30a2\u30ab\u30a6\u30f3\u30c8\u3067\u306e\u64cd\u4f5c\u306a\u306e\u3067\u53d6\u5f97\u3057\u76f4\u3055\u306a\u3044" }
                }
            } catch (e: Throwable) {
                pagerFragment.pagerFragmentViewModel.handleException(e)
            }
            // This runs after both the success path and the failure path.
            pagerFragment.mainActivityViewModel.unreadCountUpdated()
        }
    }
}
