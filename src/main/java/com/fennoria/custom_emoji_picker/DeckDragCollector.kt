/*
 * Keeps the emoji grid in step with the activity ViewModel's deck-drag state: each value locks or
 * unlocks vertical scrolling of the fragment's RecyclerView, then starts or stops the drag display
 * through a new EmojiDragPresenter.
 */
package com.fennoria.custom_emoji_picker

import kotlinx.coroutines.flow.collectLatest

internal class DeckDragCollector(
    private val fragment: CustomEmojiPickerFragment,
) {
    suspend fun collectDeckDragging() {
        // collectLatest cancels a block still running when a newer value arrives.
        fragment.activityViewModel.isDeckEditModeAndDragging.collectLatest { draggingNow: Boolean ->
            fragment.logger.dd { "isDeckEditModeAndDragging: $draggingNow" }
            // With no layout manager attached, the value is skipped, including the drag start or
            // stop.
            val layoutManager = fragment.mRecyclerView.layoutManager ?: return@collectLatest
            // The grid must use CustomLayoutManager, or this cast throws.
            val customLayoutManager = layoutManager as CustomEmojiPickerFragment.CustomLayoutManager
            customLayoutManager.canScrollVertically = !draggingNow

            val targetEmojiWithSize = fragment.activityViewModel.draggingEmojiWithSize
            // True with no stored emoji takes the stop branch, the same as false.
            if (draggingNow && targetEmojiWithSize != null) {
                // 新規ドラッグ
                EmojiDragPresenter(fragment, fragment.activityViewModel, fragment.binding).startDragging(targetEmojiWithSize)
            } else {
                // ドラッグ終了
                EmojiDragPresenter(fragment, fragment.activityViewModel, fragment.binding).stopDragging()
            }
        }
    }
}
