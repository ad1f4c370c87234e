/*
 * Defers one of two menu actions on a MstTimelineViewModel with a logger and a callback. Tag 0
 * opens a String target in the browser. Any nonzero tag searches posts around a Status target.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import jp.quasatro.util.MyLogger;

import torvanix.api.entity.Status;

import kq.a_2;

public final class MstTootMenuSupplier implements a_2 {
    /**
     * Must be a String for tag 0 and a Status otherwise. The type is only checked by the cast in
     * invoke().
     */
    public final Object target;
    public final a_2 callback;
    public final MyLogger logger;
    public final MstTimelineViewModel viewModel;
    public final int tag;

    @Override
    public final Object invoke() {
        if (this.tag != 0) {
            return MstTootTapMenuPresenterKt.searchAroundPostsAction(this.logger, this.viewModel, (Status) this.target, this.callback);
        }
        return MstCardLongClickMenuPresenterKt.openInBrowserAction(this.logger, this.viewModel, (String) this.target, this.callback);
    }

    public MstTootMenuSupplier(MyLogger myLogger, MstTimelineViewModel mstTimelineViewModel, Object obj, a_2 callback, int i) {
        this.tag = i;
        this.logger = myLogger;
        this.viewModel = mstTimelineViewModel;
        this.target = obj;
        this.callback = callback;
    }
}
