/*
 * Turns one captured String into a result through one of four static helpers picked by kind. Kind
 * 0 uses MastodonServersFetcher, 1 uses MkyTimelineFragment2 and 2 uses MstStatusLookupUseCase.
 * Any other kind uses LegacyBlueskyPublishActivity.
 */
package com.fennoria.login_fediverse.mastodon.repository;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstStatusLookupUseCase;
import com.fennoria.publish_bsky.LegacyBlueskyPublishActivity;

import kotlin.jvm.functions.Function0;

// Function adapter; kind selects the call target.
public final class StringLookupAction implements Function0 {
    public final int kind;

    public final String text;

    public StringLookupAction(String receiver, int kind) {
        this.kind = kind;
        this.text = receiver;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return MastodonServersFetcher.buildFetchedMessage(text);
            case 1:
                return MkyTimelineFragment2.describeEmojiSelectedForEffect(text);
            case 2:
                return MstStatusLookupUseCase.formatStartLogMessage(text);
            // Kind 3 lands here, as do negative values and values above 3.
            default:
                return LegacyBlueskyPublishActivity.describeMissingReplyUri(text);
        }
    }
}
