/*
 * Four callbacks chosen by kind, each pairing the captured target with the argument: a raw-data id
 * row mapper, an OAuth token error handler on the activity, a zoom effect starter on the timeline
 * view model, and a q1_2 call.
 */
package com.fennoria.db;

import com.fennoria.login_fediverse.misskey.MkyOAuthActivity;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListenerImpl;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.ui_core.lazy_column.ZoomState;

import kotlin.jvm.functions.Function1;

import x2.q1_2;

public final class RawDataOrOAuthFunction implements Function1 {
    public final int kind;
    public final Object target;
    public RawDataOrOAuthFunction(Object target, int kind) { this.kind = kind; this.target = target; }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return RawDataQueries.mapRawDataIdRow((Function1) this.target, (app.cash.sqldelight.db.SqlCursor) obj);
            case 1: return MkyOAuthActivity.showTokenErrorAndFinish((MkyOAuthActivity) this.target, (String) obj);
            case 2: return BsTimelineScreenListenerImpl.startZoomingEffect((BsTimelineViewModel) this.target, (ZoomState) obj);
            default:
                q1_2 placeable = (q1_2) this.target;
                // Passes the argument and the captured q1_2 with two zero arguments to the static
                // q1_2.a_2.x, then returns vp.c0_2.a.
                q1_2.a_2.x((q1_2.a_2) obj, placeable, 0, 0);
                return vp.c0_2.a;
        }
    }
}
