/*
 * Zero-argument invoke that calls one of two static functions with three captured values, chosen
 * by the id given as the constructor's last argument.
 */
package com.fennoria.pf_fediverse.mky_timeline.loader;

import com.fennoria.domain.TabId;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserSubMenuPresenterKt;

import java.util.ArrayList;

import torvanix.api.entity.Account;

public final class MisskeyDBLoaderThunk implements kq.a_2 {
    public final int $id;
    public final Object $captured0;
    public final Object $captured1;
    public final Object $captured2;

    public MisskeyDBLoaderThunk(Object obj, Object obj2, Object obj3, int i) {
        this.$id = i;
        this.$captured0 = obj;
        this.$captured1 = obj2;
        this.$captured2 = obj3;
    }

    @Override
    public final Object invoke() {
        // $id selects which lambda body runs
        switch (this.$id) {
            case 0:
                // Id 0 reads the slots in constructor order: loader, TabId, list.
                return MisskeyDBLoader2.describeTabItems((MisskeyDBLoader2) this.$captured0, (TabId) this.$captured1, (ArrayList) this.$captured2);
            default:
                // Here the slots are read out of order, with $captured1 as the view model and
                // $captured0 as the Account, so for this id the constructor must receive the
                // Account first.
                return MstUserSubMenuPresenterKt.onAccountMenuSelected((MstTimelineViewModel) this.$captured1, (Account) this.$captured0, (kq.a_2) this.$captured2);
        }
    }
}
