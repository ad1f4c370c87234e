/*
 * Emits a ShowImageViewer event on the view model's event bus for one image of a post.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.core.event.CmpEvent
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost

suspend fun showImageViewerEvent(viewModel: BsTimelineViewModel, status: FeedDefsFeedViewPost, imageIndex: Int) {
    // A null media param returns early, so nothing is emitted.
    viewModel.cmpEventBus.emit(CmpEvent.ShowImageViewer(viewModel.createImageViewerMediaParam(status, imageIndex) ?: return))
}
