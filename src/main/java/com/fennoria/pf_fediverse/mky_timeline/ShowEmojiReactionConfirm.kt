/*
 * Delegates to the emoji reaction menu presenter, passing the note, the emoji name and the
 * timeline view model itself.
 */
package com.fennoria.pf_fediverse.mky_timeline

/**
 * 必要なら絵文字リアクションの確認ダイアログを表示する
 */

internal suspend fun MkyTimelineFragment2.showEmojiReactionConfirm(
    note: misskey4j.entity.Note,
    emojiName: String,
) {
    viewModel.emojiReactionMenuPresenter.showEmojiReactionConfirmDialogIfNeeded(
        note,
        emojiName,
        viewModel
    )
}
