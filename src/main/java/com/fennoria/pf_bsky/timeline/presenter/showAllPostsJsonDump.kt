/*
 * Passes its view model, snackbar bus and JSON viewer presenter straight through to
 * tryToGetAllPosts and adds no logic of its own.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.core.snackbar.SnackbarEventBus
import com.fennoria.core_compose.SimpleJsonViewerPresenter
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel

internal suspend fun showAllPostsJsonDump(
    viewModel: BsTimelineViewModel,
    snackbarEventBus: SnackbarEventBus,
    jsonViewerPresenter: SimpleJsonViewerPresenter,
) {
    tryToGetAllPosts(
        viewModel,
        snackbarEventBus,
        jsonViewerPresenter,
    )
}
