/*
 * Provides composable content for a Composer and an Integer, chosen by tag. Tag 0 recomposes the
 * open-by-other-account selection dialog from its presenter and a MstTimelineViewModel. Any
 * nonzero tag wraps the profile editor's cancel-confirmation dialog around two a_2 actions. group
 * is passed through unchanged in both modes.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.profile_edit_mst.MstProfileEditScreenKt;

import androidx.compose.runtime.Composer;

import kq.a_2;
import kq.p_2;

public final class MstOpenByAccountContent implements p_2 {
    public final int group;
    public final Object state;
    public final Object presenter;
    public final int tag;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        if (this.tag != 0) {
            return MstProfileEditScreenKt.confirmCancelDialogWrapper((a_2) this.presenter, (a_2) this.state, this.group, (Composer) obj, (Integer) obj2);
        }
        return MstOpenByOtherAccountPresenter.recomposeHandleAccountSelectDialog((MstOpenByOtherAccountPresenter) this.presenter, (MstTimelineViewModel) this.state, this.group, (Composer) obj, (Integer) obj2);
    }

    /**
     * The arguments come in the order group, tag, presenter, state, which differs from the field
     * order.
     */
    public MstOpenByAccountContent(int group, int tag, Object presenter, Object state) {
        this.tag = tag;
        this.presenter = presenter;
        this.state = state;
        this.group = group;
    }
}
