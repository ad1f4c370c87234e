/*
 * Holds two objects and a callback for one of two long-click menus as a Kotlin zero-argument
 * function. Unlike the sibling thunks, kind is not passed in: each typed constructor fixes it, so
 * the stored types always match their branch.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootLongClickMenuPresenterKt;

import jp.quasatro.util.MyLogger;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

// Zero-argument callback shared by two long-click menus; the constructor used sets kind.
public final class StatusOrTootLongClickThunk implements Function0 {
    /**
     * 0 from the Bluesky constructor, 1 from the logger constructor.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Function0 action;

    public StatusOrTootLongClickThunk(BsTimelineViewModel viewModel, ActorDefsProfileViewBasic profile, Function0 action) {
        this.kind = 0;
        this.first = viewModel;
        this.second = profile;
        this.action = action;
    }

    /**
     * Assigns second after action; field order is irrelevant because all three are set before the
     * object is returned.
     */
    public StatusOrTootLongClickThunk(MyLogger logger, MstTimelineViewModel viewModel, Function0 action) {
        this.kind = 1;
        this.first = logger;
        this.action = action;
        this.second = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BsStatusLongClickMenuPresenterKt.debugActionLabel((BsTimelineViewModel) this.first, (ActorDefsProfileViewBasic) this.second, this.action);
            default:
                // first is the MyLogger and second the MstTimelineViewModel, exactly as the second
                // constructor stored them.
                return MstTootLongClickMenuPresenterKt.showDesignConfigDialog((MyLogger) this.first, (MstTimelineViewModel) this.second, this.action);
        }
    }
}
