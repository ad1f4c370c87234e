/*
 * A one-argument click handler picked by recordVersion. Selector 0 forwards the listener, a feed
 * post and the received Integer to the media-in-embed click handler. Any other value forwards a
 * haptic feedback provider, a callback and the received String to the link long-click handler.
 */
package com.fennoria.pf_bsky.timeline.compose;

import com.fennoria.core_compose.HapticFeedbackProvider;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListener;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyBodyAreaKt;

import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class SwitchedPostClickHandler implements Function1 {
    public final Object firstO;
    public final Object secondO;

    /**
     * recordVersion is read only by the switch in invoke, as a branch selector.
     */
    public SwitchedPostClickHandler(int recordVersion, Object firstO, Object secondO) {
        this.recordVersion = recordVersion;
        this.firstO = firstO;
        this.secondO = secondO;
    }

    @Override
    public final Object invoke(Object result) {
        switch (recordVersion) {
            case 0:
                return BsPostItemKt.onClickMediaInEmbed((BsTimelineScreenListener)firstO, (FeedDefsFeedViewPost)secondO, (Integer)result);
            default:
                return MkyBodyAreaKt.onLinkLongClick(
                        (HapticFeedbackProvider)firstO, (Function1)secondO, (String)result
                );
        }
    }

    public final int recordVersion;
}
