/*
 * Performs one of six no-argument actions on a stored target, chosen by the selector fixed at
 * construction. Four delegate to static functions, while two run inline.
 */
package com.fennoria.config_impl.ui;

import com.fennoria.periodic_job_impl.TabAutoUpdaterDelegate;
import com.fennoria.pf_bsky.timeline.presenter.MuteUserPresenter2;
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel;

import app.navigation.w_2;

import vp.c0_2;

public final class ZeroArgCallRouter7 implements kq.a_2 {
    public final int selector;
    public final Object target;

    public ZeroArgCallRouter7(Object arg, int type) {
        this.selector = type;
        this.target = arg;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return PublishSettingsFragment.resolveLogger((PublishSettingsFragment) target);
            case 1:
                return TabAutoUpdaterDelegate.tabDataStoreFactory((TabAutoUpdaterDelegate) target);
            case 2:
                return MuteUserPresenter2.cancelUserMuteLogMessage((String) target);
            case 3:
                return MstProfileViewModel.createMuteUserPresenter((MstProfileViewModel) target);
            case 4:
                j0.h_2 toggle = (j0.h_2) target;
                // Reads u0 and passes its negation to the v0 callback, so u0 true calls v0 with
                // false; u0 itself is not written here.
                toggle.v0.invoke(Boolean.valueOf(!toggle.u0));
                return c0_2.a;
            default:
                vp.i_2 lazy = (vp.i_2) ((w_2) target).l;
                String str = (String) lazy.getValue();
                // A null value from getValue yields null; otherwise a tq.l_2 is built from the
                // string with IGNORE_CASE.
                return str != null ? new tq.l_2(str, tq.n_2.IGNORE_CASE) : null;
        }
    }
}
