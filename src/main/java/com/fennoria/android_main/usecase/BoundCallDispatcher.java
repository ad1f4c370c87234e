/*
 * Defers one of nine fixed calls until invoke() runs: the constructor stores an argument and an
 * index, and invoke() switches on the index, casts the argument and passes it on.
 */
package com.fennoria.android_main.usecase;

import com.fennoria.config_impl.compose2.TimelineDisplaySettingsScreenKt;
import com.fennoria.core_bsky.LoadBlueskyAvailablePaneUseCase;
import com.fennoria.movieplayer.presenter.ShowTrackSelectionModeDialogPresenter;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileFragment2$Screen$1;
import com.fennoria.pf_fediverse.mst.MstQuoteAreaKt;
import com.fennoria.profile_edit_mky.MkyProfileEditScreenKt;
import com.fennoria.publish_common.usecase.FileAttachUIDelegate;

import app.di.ServiceFunctionProviderImpl;

import i1.r1_2;

import kq.a_2;

import wq.e0_2;

/**
 * Each instance binds exactly one argument to one target call, and the index alone decides which
 * of the nine calls that is.
 */
public final class BoundCallDispatcher implements a_2 {
    /**
     * Held as Object and cast only inside invoke(), so an argument of the wrong type throws
     * ClassCastException when invoke() runs, not at construction.
     */
    public final Object arg;
    public final int index;

    public BoundCallDispatcher(Object arg, int index) {
        this.index = index;
        this.arg = arg;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return AutoLoadUnreadCountUseCase.tabDataStoreParams((AutoLoadUnreadCountUseCase) this.arg);
            case 1:
                return TimelineDisplaySettingsScreenKt.launchInScope((e0_2) this.arg);
            case 2:
                return BsTimelineViewModel.resolveMediaSubMenuPresenter((BsTimelineViewModel) this.arg);
            case 3:
                return MkyProfileFragment2$Screen$1.formatScreenNameLabel((String) this.arg);
            case 4:
                return MstQuoteAreaKt.invokeQuoteClick((a_2) this.arg);
            case 5:
                return MkyProfileEditScreenKt.hideConfirmDialog((r1_2) this.arg);
            case 6:
                return FileAttachUIDelegate.startFileAttach((FileAttachUIDelegate) this.arg);
            case 7:
                // Builds a new instance on every invoke() and reads the logger field at that
                // moment, not when this dispatcher was created.
                return new LoadBlueskyAvailablePaneUseCase(((ServiceFunctionProviderImpl) this.arg).logger);
            // Reached by index 8 and by any value outside 0 to 7, negatives included.
            default:
                return ShowTrackSelectionModeDialogPresenter.selectHighQualityMode((ShowTrackSelectionModeDialogPresenter) this.arg);
        }
    }
}
