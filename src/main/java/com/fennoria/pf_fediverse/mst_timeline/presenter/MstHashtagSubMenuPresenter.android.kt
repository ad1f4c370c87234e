/*
 * Wraps a bare hashtag name in a Tag and has MstFollowHashtagPresenter follow it using the pager's
 * fragment.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter

import com.fennoria.pf_core.AndroidPagerFragmentViewModel
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel
import torvanix.api.entity.Tag

internal fun followHashtagInMastodon(hashtagWithoutSharp: String, viewModel: MstTimelineViewModel) {
    (viewModel.pagerFragmentViewModel as? AndroidPagerFragmentViewModel)?.withFragment { pagerFragmentImpl ->
        val tag = Tag(hashtagWithoutSharp)
        MstFollowHashtagPresenter(pagerFragmentImpl).followHashtag(tag)
    }
}
