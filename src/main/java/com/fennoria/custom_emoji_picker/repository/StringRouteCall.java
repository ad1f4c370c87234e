/*
 * A no-argument call over one captured string, with kind routing it to one of five message or
 * description builders. These are the history repository's not-in-instance message, a video URL
 * save message, a movie-data-exists message, an external browser fallback description, and a PDS
 * endpoint description. Each branch returns its builder's result unchanged.
 */
package com.fennoria.custom_emoji_picker.repository;

import com.fennoria.pf_bsky.timeline.BsTimelineFragment;
import com.fennoria.pf_core.MediaUrlPresenterImpl;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineCoordinator;
import com.fennoria.timeline_repository_bsky.repository.BlueskyTimelineRepository;

import functions.NoArgFunction;

public final class StringRouteCall implements NoArgFunction {
    public final int kind;
    public final String value;

    public StringRouteCall(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // Kind 4, and any value not listed among 0 to 3, reaches the PDS endpoint branch.
        switch (this.kind) {
            case 0:
                return CustomEmojiHistoryRepository.notInInstanceMessage(this.value);
            case 1:
                return BsTimelineFragment.saveVideoUrlMessage(this.value);
            case 2:
                return MediaUrlPresenterImpl.movieDataExistsMessage(this.value);
            case 3:
                return MkyTimelineCoordinator.describeFallbackToExternalBrowser(this.value);
            default:
                return BlueskyTimelineRepository.describePdsEndpoint(this.value);
        }
    }
}
