/*
 * Mirrors each pull-to-refresh value from the activity view model onto the swipe refresh spinner.
 */
package com.fennoria.custom_emoji_picker

suspend fun CustomEmojiPickerFragment.observePullToRefreshing() {
    activityViewModel.pullToRefreshing.collect {
        logger.dd { "pullToRefreshing: $it" }
        mSwipeRefreshLayout.isRefreshing = it
    }
}
