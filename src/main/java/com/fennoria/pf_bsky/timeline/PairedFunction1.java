/*
 * Adapts a handler with two captured values to a one-argument function: invoke(obj) casts the
 * captures and obj for the selected branch and hands all three to either a post-view action or a
 * starter-pack click handler.
 */
package com.fennoria.pf_bsky.timeline;

import com.fennoria.core_compose.HapticFeedbackProvider;
import com.fennoria.pf_bsky.timeline.compose.BsQuoteAreaKt;

import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.embed.EmbedRecordViewUnion;
import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView;
import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsStarterPackViewBasic;

// Several lambdas share this class; $captured selects which body runs.
public final class PairedFunction1 implements Function1 {
    public final int $captured;
    /**
     * Despite the name, the default branch reads this as an EmbedRecordViewUnion and the next
     * field as a Function1.
     */
    public final Object $hapticFeedbackProvider$inlined;
    public final Object $timelineViewModel$inlined;

    public PairedFunction1(int i, Object obj, Object obj2) {
        this.$captured = i;
        this.$hapticFeedbackProvider$inlined = obj;
        this.$timelineViewModel$inlined = obj2;
    }

    /**
     * obj is cast to FeedDefsPostView in case 0 and to GraphDefsStarterPackViewBasic otherwise; a
     * wrong type throws ClassCastException.
     */
    @Override
    public final Object invoke(Object obj) {
        switch (this.$captured) {
            case 0:
                return BsTimelineScreenKt.onPostViewAction((HapticFeedbackProvider) this.$hapticFeedbackProvider$inlined, (BsTimelineViewModel) this.$timelineViewModel$inlined, (FeedDefsPostView) obj);
            default:
                return BsQuoteAreaKt.onStarterPackClick((EmbedRecordViewUnion) this.$hapticFeedbackProvider$inlined, (Function1) this.$timelineViewModel$inlined, (GraphDefsStarterPackViewBasic) obj);
        }
    }
}
