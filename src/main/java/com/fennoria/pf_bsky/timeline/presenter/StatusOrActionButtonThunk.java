/*
 * Packs a receiver, an argument and a kind code into a Kotlin zero-argument function for either a
 * Bluesky status menu or a Misskey action button. invoke casts both fields to the types of the
 * chosen method and returns its result.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyActionButtonAreaKt;

import fw.v_2;

import kotlin.jvm.functions.Function0;

// Zero-argument callback shared by two call sites; kind selects which one runs.
public final class StatusOrActionButtonThunk implements Function0 {
    public final int kind; // selects the call site
    /**
     * A BsTimelineViewModel for kind 0 and a MkyTimelineScreenListener otherwise.
     */
    public final Object receiver;
    public final Object arg;

    public StatusOrActionButtonThunk(int kind, Object receiver, Object arg) {
        this.kind = kind;
        this.receiver = receiver;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BsStatusLongClickMenuPresenterKt.scrollToTopAction((BsTimelineViewModel) this.receiver, (Function0) this.arg);
            default:
                // Every kind other than 0 ends here, so arg must be a v_2.
                return MkyActionButtonAreaKt.favoriteLongClick((MkyTimelineScreenListener) this.receiver, (v_2) this.arg);
        }
    }
}
