/*
 * One-argument callback routed by classId. Id 0 passes a search string, with the captured
 * listener, to the timeline screen's search-click handler. Any other id passes a selected post,
 * with the captured view model, to the Bluesky publish screen's link-to-other-post action.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import com.fennoria.core.universal_post.UniversalPost;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

import kotlin.jvm.functions.Function1;

public final class TimelineScreenEventHandler implements Function1 {
    public final int classId;
    public final Object target;

    public TimelineScreenEventHandler(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.classId) {
            case 0:
                return MkyTimelineScreenKt.searchClickHandler$lambda$0((MkyTimelineScreenListener) this.target, (String) value);
            default:
                return BlueskyPublishScreenKt.linkToOtherPostSelectedAction$lambda$8((BlueskyPublishViewModel) this.target, (UniversalPost) value);
        }
    }
}
