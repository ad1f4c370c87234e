/*
 * Captures a theme, a state holder, the channel-renote presenter and the timeline view model. A
 * two-argument invoke, taking a Composer and an Integer, then calls
 * MkyChannelRenoteDialogKt.dialogContent with them and returns its result. Nothing is computed at
 * construction.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Theme;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyChannelRenotePresenter;

import i1.q3_2;
import i1.r1_2;

import kq.p_2;

public final class MkyChannelRenoteDialogContent implements p_2 {
    public final Theme theme;
    public final q3_2 state;
    public final MkyChannelRenotePresenter presenter;
    public final MkyTimelineViewModel viewModel;

    /**
     * Accepts an r1_2 but stores it in a q3_2 field, so r1_2 must stay assignable to q3_2 for this
     * to compile.
     */
    public MkyChannelRenoteDialogContent(Theme theme, r1_2 state, MkyChannelRenotePresenter mkyChannelRenotePresenter, MkyTimelineViewModel mkyTimelineViewModel) {
        this.theme = theme;
        this.state = state;
        this.presenter = mkyChannelRenotePresenter;
        this.viewModel = mkyTimelineViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Unboxing means a null second argument throws NullPointerException before dialogContent
        // is reached.
        int intValue = ((Integer) obj2).intValue();
        return MkyChannelRenoteDialogKt.dialogContent(this.theme, this.state, this.presenter, this.viewModel, composer, intValue);
    }
}
