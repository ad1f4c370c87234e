/*
 * Hands a Bluesky post's text to a TranslateUseCase, created on each call with the fragment's
 * activity and Google Translate launcher, which translates after confirmation.
 */
package com.fennoria.pf_bsky.timeline.presenter

import com.fennoria.core.usecase.TranslateUseCase
import com.fennoria.pf_bsky.timeline.BsTimelineFragment

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost
import work.socialhub.kbsky.model.app.bsky.feed.FeedPost

class BsTranslationPresenter(private val f: BsTimelineFragment) {

    fun translateStatusWithConfirm(status: FeedDefsFeedViewPost) {
        val tpUseCaseGoogleTranslate = TranslateUseCase(f.requireActivity(), f.googleTranslateLauncher)
        // A null record or one that is not a FeedPost yields an empty string, which is still
        // passed on.
        val text = (status.post.record as? FeedPost)?.text ?: ""
        tpUseCaseGoogleTranslate.translateWithConfirm(text)
    }
}
