/*
 * Adds or removes a Misskey emoji reaction on a note from a pager fragment by running
 * MkyEmojiReactionUseCase in the fragment's coroutine scope. Both paths refuse to start while
 * another job runs, report success against the acting account, reload the note only if the tab
 * still shows that account, and refresh unread counts at the end. Adding also moves the used emoji
 * to the top of the picker history.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter

import com.fennoria.core_fediverse.CustomEmojiPickerProvider
import com.fennoria.domain.ServiceType
import com.fennoria.pf_core.PagerFragmentImpl
import com.fennoria.pf_core.TimelineViewModel
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyEmojiReactionUseCase
import com.fennoria.public_resource.R
import misskey4j.entity.Note
import jp.quasatro.util.MyLogger
import jp.quasatro.util.StringUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import torvanix.api.entity.EmojiReaction
import org.koin.android.ext.android.inject

class MkyEmojiReactionPresenter(
        private val fragment: PagerFragmentImpl,
        private val viewModel: TimelineViewModel
) {
    private val logger: MyLogger = fragment.logger

    fun startPutEmojiReaction(
            note: Note,
            emojiName: String,
            reloadTargetId: String
    ) {
        // Stop before launching anything when another job is already running; this call returns
        // true in that case.
        if (fragment.pagerFragmentViewModel.showToastIfCurrentJobRunning()) {
            return
        }
        fragment.coroutineTarget.launch {
            // Capture the tab's account when the coroutine starts, so the snackbar, reload check
            // and history update all refer to the account that acted, even if the tab changes
            // accounts while the request runs.
            val win = fragment.tabAccountIdWIN
            try {
                // The true argument selects adding; a false result skips the snackbar, the reload
                // and the history update.
                val result = MkyEmojiReactionUseCase(
                    fragment,
                    note,
                    emojiName,
                    true,
                    win
                ).startAsync()
                if (result) {
                    fragment.mainActivityViewModel.showSnackbarOrToastWithAccountId(
                            win,
                            R.string.emoji_reactioned
                    )
                    // The reload is skipped when the tab switched accounts during the request,
                    // because the acting account no longer matches the tab.
                    if (win == fragment.tabAccountIdWIN) {
                        // リアクション追加後にリアクションを更新する再取得する
                        MkyFragmentReloadNotePresenter(fragment, viewModel).startReloadNoteAfterDelaying(reloadTargetId, fragment.tabAccountIdWIN)
                    } else {
                        logger.dd { "別アカウントでの操作なので取得し直さない" }
                    }
                    // Koin resolves this delegate lazily, on first access inside the block below.
                    val customEmojiPickerProvider: CustomEmojiPickerProvider by fragment.inject()
                    // 使用した絵文字を履歴の先頭に移動(または追加)する
                    withContext(Dispatchers.Default) {
                        // The history key is derived from emojiName with ':' and '@' as bounds and
                        // emojiName itself as the last argument, and it is stored under the acting
                        // account's instance.
                        customEmojiPickerProvider.updateEmojiHistoryToTopOrAdd(
                            StringUtil.extractBetweenStringNotNull(emojiName, ":", "@", emojiName),
                            win.instanceName,
                            logger,
                            ServiceType.Misskey
                        )
                    }
                }
            } catch (e: Throwable) {
                // Failures from the request or the history update go here, and the unread-count
                // refresh below still runs.
                fragment.pagerFragmentViewModel.handleException(e)
            }
            fragment.mainActivityViewModel.unreadCountUpdated()
        }
    }

    /**
     * Mirrors startPutEmojiReaction but passes reaction.name with false to remove the reaction,
     * and it leaves the emoji history untouched.
     */
    fun startRemoveEmojiReaction(
        note: Note,
        reaction: EmojiReaction,
        reloadTargetId: String
    ) {
        if (fragment.pagerFragmentViewModel.showToastIfCurrentJobRunning()) {
            return
        }
        fragment.coroutineTarget.launch {
            val win = fragment.tabAccountIdWIN
            try {
                val result = MkyEmojiReactionUseCase(
                    fragment,
                    note,
                    reaction.name,
                    false,
                    win
                ).startAsync()
                if (result) {
                    fragment.mainActivityViewModel.showSnackbarOrToastWithAccountId(
                            win,
                            R.string.emoji_unreactioned
                    )
                    // As when adding, the note is only reloaded if the tab still belongs to the
                    // account that removed the reaction.
                    if (win == fragment.tabAccountIdWIN) {
                        // リアクション解除後にリアクションを更新する再取得する
                        MkyFragmentReloadNotePresenter(fragment, viewModel).startReloadNoteAfterDelaying(reloadTargetId, fragment.tabAccountIdWIN)
                    } else {
                        logger.dd { "別アカウントでの操作なので取得し直さない" }
                    }
                }
            } catch (e: Throwable) {
                fragment.pagerFragmentViewModel.handleException(e)
            }
            fragment.mainActivityViewModel.unreadCountUpdated()
        }
    }
}
