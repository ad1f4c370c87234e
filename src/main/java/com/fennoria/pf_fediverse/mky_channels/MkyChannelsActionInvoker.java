/*
 * Dispatches a no-argument invoke to one of four static calls chosen by kind, casting the stored
 * target to the type that call takes and returning its result unchanged.
 */
package com.fennoria.pf_fediverse.mky_channels;

import com.fennoria.domain.AccountId;
import com.fennoria.pf_fediverse.mky_profile.MkyListMemberPresenter2;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserLongClickMenuPresenter;
import com.fennoria.profile_edit_bsky.BsProfileEditViewModel;

import iw.b_2;

import kq.a_2;

// Shared lambda class; kind selects which body runs.
public final class MkyChannelsActionInvoker implements a_2 {
    public final int kind;
    public final Object target;

    public MkyChannelsActionInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Only 0, 1 and 2 have their own branch. Any other value, including negatives, reaches the
        // default, which casts target to AccountId, so a target of another type throws
        // ClassCastException there.
        switch (this.kind) {
            case 0:
                return MkyChannelsFragment.Q((MkyChannelsFragment) this.target);
            case 1:
                return MkyListMemberPresenter2.b((b_2) this.target);
            case 2:
                return MstUserLongClickMenuPresenter.c((MstUserLongClickMenuPresenter) this.target);
            default:
                return BsProfileEditViewModel.f((AccountId) this.target);
        }
    }
}
