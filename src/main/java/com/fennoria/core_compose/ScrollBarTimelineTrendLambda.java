/*
 * A one-argument function over a single captured object. Kind 0 passes an l0_2 and the i2.d_2
 * argument to ScrollBarKt.a, kind 1 passes a BsTimelineScreenListener and a FeedDefsPostView to
 * BsTimelineScreenKt.J, and other kinds pass an MstTrendViewModel and a Tag to MstTrendScreenKt.j.
 */
package com.fennoria.core_compose;

import com.fennoria.pf_bsky.timeline.BsTimelineScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_trend.MstTrendScreenKt;
import com.fennoria.pf_fediverse.mst_trend.MstTrendViewModel;

import app.ui.compose.l0_2;

import kotlin.jvm.functions.Function1;

import torvanix.api.entity.Tag;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsPostView;

public final class ScrollBarTimelineTrendLambda implements Function1 {
    // Selects the call made by invoke()
    public final int kind;
    public final Object captured;

    /**
     * The captured object comes first and kind second; invoke() casts both it and the argument by
     * kind, so a mismatch throws ClassCastException when the function is called.
     */
    public ScrollBarTimelineTrendLambda(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ScrollBarKt.a((l0_2) this.captured, (i2.d_2) obj);
            case 1:
                return BsTimelineScreenKt.J((BsTimelineScreenListener) this.captured, (FeedDefsPostView) obj);
            default:
                return MstTrendScreenKt.j((MstTrendViewModel) this.captured, (Tag) obj);
        }
    }
}
