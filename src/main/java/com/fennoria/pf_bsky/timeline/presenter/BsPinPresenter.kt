/*
 * Starts pin and unpin requests for a post on the timeline view model's coroutine scope. After
 * each request returns, it tells the main activity view model to update unread counts.
 */
package com.fennoria.pf_bsky.timeline.presenter

import androidx.lifecycle.viewModelScope

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel

import jp.quasatro.util.MyLogger

import kotlinx.coroutines.launch

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

class BsPinPresenter(
    private val viewModel: BsTimelineViewModel,
) {
    val logger: MyLogger by lazy { viewModel.logger }

    fun pinPost(status: FeedDefsFeedViewPost) {
        viewModel.viewModelScope.launch {
            // The unread-count update runs only after this call completes; if the call throws, the
            // update is skipped.
            viewModel.pinPost(status)
            viewModel.mainActivityViewModel.unreadCountUpdated()
        }
    }

    fun unpinPost(status: FeedDefsFeedViewPost) {
        viewModel.viewModelScope.launch {
            viewModel.unpinPost(status)
            viewModel.mainActivityViewModel.unreadCountUpdated()
        }
    }
}
