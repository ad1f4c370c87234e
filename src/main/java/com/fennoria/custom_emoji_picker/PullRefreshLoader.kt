/*
 * Sets the pull-to-refresh flag first, then suspends while the custom emojis reload.
 */
package com.fennoria.custom_emoji_picker

internal class PullRefreshLoader(private val viewModel: CustomEmojiPickerViewModel) {
    suspend operator fun invoke() {
        viewModel.setPullToRefreshing(true)
        viewModel.loadCustomEmojis(true, false)
    }
}
