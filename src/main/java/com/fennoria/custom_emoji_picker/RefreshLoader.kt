/*
 * Runs the same two steps as PullRefreshLoader: set the refreshing flag, then reload custom
 * emojis.
 */
package com.fennoria.custom_emoji_picker

internal class RefreshLoader(private val viewModel: CustomEmojiPickerViewModel) {
    suspend operator fun invoke() {
        viewModel.setPullToRefreshing(true)
        viewModel.loadCustomEmojis(true, false)
    }
}
