/*
 * Handles three one-argument callbacks by kind: reply clicks on a timeline post, link taps
 * forwarded through a captured Function1, and a layer block that sets a vertical offset each time
 * it runs.
 */
package com.fennoria.pf_bsky.timeline;

import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenKt;

import kotlin.jvm.functions.Function1;

import graphics.LayerScope;

import kotlin.Unit;

import layout.AspectRatioSource;

import state.FloatState;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

public final class BsTimelineProfileFunction implements Function1 {
    public final int kind;
    public final Object target;

    public BsTimelineProfileFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // kind selects which captured lambda body runs
        switch (kind) {
            case 0:
                return BsTimelineScreenKt.onReplyClick((BsTimelineViewModel) target, (FeedDefsFeedViewPost) obj);
            case 1:
                return MstProfileScreenKt.onLinkTapped((String) obj, (Function1) target);
            default:
                // Here target must be an AspectRatioSource whose heightState is a FloatState, or a
                // cast fails. The low half of the packed size is reinterpreted from raw bits as a
                // float, not converted numerically, before the subtraction.
                AspectRatioSource aspectRatioSource = (AspectRatioSource) target;
                LayerScope layerScope = (LayerScope) obj;
                // the lower 32 bits of the packed size are subtracted from the state value
                layerScope.setOffsetY(((FloatState) aspectRatioSource.heightState).getFloatValue() - Float.intBitsToFloat((int) (4294967295L & layerScope.getSize())));
                return Unit.INSTANCE;
        }
    }
}
