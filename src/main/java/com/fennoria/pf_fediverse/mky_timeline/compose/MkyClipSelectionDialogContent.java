/*
 * Captures a theme, a state holder, the clip presenter and the timeline view model. Its
 * two-argument invoke casts its Composer and Integer arguments and passes them with the captured
 * values to MkyClipSelectionDialogKt.clipSelectionDialogContent.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyClipPresenter2;

import i1.q3_2;
import i1.r1_2;

import kq.p_2;

public final class MkyClipSelectionDialogContent implements p_2 {
    public final Theme theme;
    public final q3_2 state;
    public final MkyClipPresenter2 presenter;
    public final MkyTimelineViewModel viewModel;

    /**
     * The parameter is typed r1_2 while the field is q3_2, which compiles only while r1_2 is
     * assignable to q3_2.
     */
    public MkyClipSelectionDialogContent(Theme theme, r1_2 state, MkyClipPresenter2 mkyClipPresenter2, MkyTimelineViewModel mkyTimelineViewModel) {
        this.theme = theme;
        this.state = state;
        this.presenter = mkyClipPresenter2;
        this.viewModel = mkyTimelineViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // A null Integer argument throws NullPointerException here, when it is unboxed.
        int intValue = ((Integer) obj2).intValue();
        return MkyClipSelectionDialogKt.clipSelectionDialogContent(this.theme, this.state, this.presenter, this.viewModel, composer, intValue);
    }
}
