/*
 * Single-capture, no-argument callback that dispatches on a variant code to one of five static
 * functions, each taking the captured object cast to its own type. Because the object is held as
 * Object, the code chosen at construction decides which cast must succeed.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.pf_bsky.timeline.BsTimelineScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineScreenListener;
import com.fennoria.pf_bsky.timeline.presenter.BsUserSubMenuPresenter;
import com.fennoria.pf_fediverse.mky_antennas.presenter.MkyAntennaLongClickMenuPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class ListenerThunk implements kq.a_2 {
    public final int variant;
    public final Object captured;

    public ListenerThunk(Object captured, int variant) {
        this.variant = variant;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        // Codes 0 to 3 match exact cases. Code 4, and every value outside 0 to 3, falls to the
        // default and treats captured as an MstTimelineViewModel.
        switch (this.variant) {
            case 0: {
                return ThemeConfigScreenKt.showRestoreDefaultDialog((i1.r1_2) this.captured);
            }
            case 1: {
                return BsTimelineScreenKt.bsTimelineListenerAction((BsTimelineScreenListener) this.captured);
            }
            case 2: {
                return BsUserSubMenuPresenter.buildSubMenuLogMessage((ActorDefsProfileViewBasic) this.captured);
            }
            case 3: {
                return MkyAntennaLongClickMenuPresenter.onDismissEditConfirm((MkyAntennaLongClickMenuPresenter) this.captured);
            }
            default: {
                return MstTimelineViewModel.getTabDataStore((MstTimelineViewModel) this.captured);
            }
        }
    }
}
