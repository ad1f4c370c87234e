/*
 * Captures a v_2, the timeline view model, an a_2 and an int. Each invoke with a Composer and an
 * Integer passes all of them to
 * MkySearchAroundNotesUserSelectionDialogKt.renderUserSelectionDialog and returns its result.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;

import fw.v_2;

import kq.a_2;
import kq.p_2;

public final class SearchAroundUserSelectionDialog implements p_2 {
    public final v_2 note;
    public final MkyTimelineViewModel viewModel;
    public final a_2 onDismiss;
    public final int flag;

    /**
     * The parameters come as int, view model, v_2, a_2, while renderUserSelectionDialog receives
     * v_2, view model, a_2, then the int.
     */
    public SearchAroundUserSelectionDialog(int i, MkyTimelineViewModel mkyTimelineViewModel, v_2 mkyNote, a_2 noArgFunction) {
        this.note = mkyNote;
        this.viewModel = mkyTimelineViewModel;
        this.onDismiss = noArgFunction;
        this.flag = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        return MkySearchAroundNotesUserSelectionDialogKt.renderUserSelectionDialog(this.note, this.viewModel, this.onDismiss, this.flag, composer, intValue);
    }
}
