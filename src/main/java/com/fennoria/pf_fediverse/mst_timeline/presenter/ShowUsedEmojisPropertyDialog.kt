/*
 * Opens the emoji property dialog for the emojis used in a status and then calls onDismiss. Custom
 * emoji JSON is gathered only in debug mode; otherwise an empty map is passed. As a suspend
 * function, it must run inside a coroutine.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.core_compose.EmojiPropertyPresenter2
import com.fennoria.domain.TPEmoji
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import com.fennoria.pf_fediverse.mst_timeline.util.MstEmojiUtil

import jp.quasatro.util.TkConfig

import torvanix.api.entity.Status

suspend fun showUsedEmojisPropertyDialog(
    usedAllEmojis: List<TPEmoji>,
    viewModel: MstTimelineViewModel,
    status: Status,
    onDismiss: () -> Unit
) {
    // Custom emoji JSON is only collected in debug mode
    val emojiJsonMap = if (TkConfig.debugMode) {
        MstEmojiUtil.collectCustomEmojiJsonMap(
            usedAllEmojis,
            viewModel.logger,
            viewModel.pagerFragmentViewModel.tabAccountInstanceName,
            status.id
        )
    } else {
        mapOf()
    }
    viewModel.emojiPropertyPresenter.showEmojiPropertyDialog(
        0,
        usedAllEmojis,
        emojiJsonMap
    )
    // Runs only after showEmojiPropertyDialog returns, so the caller's menu stays open until then.
    onDismiss()
}
