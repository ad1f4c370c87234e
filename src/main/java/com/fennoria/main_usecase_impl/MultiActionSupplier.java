/*
 * Runs one of four fixed actions chosen by kind, using the two objects captured at construction.
 * Cases 0 to 2 hand them to static helpers and return whatever those return. The default case
 * checks a preference and reports whether it started work.
 */
package com.fennoria.main_usecase_impl;

import com.fennoria.domain.ScreenNameWIN;
import com.fennoria.pf_fediverse.mky_channels.presenter.ShowMkyChannelsClickMenuPresenter;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import fw.g_2;

import app.actions.o0_2;
import app.actions.u_2;

import kq.a_2;

import wq.e0_2;

public final class MultiActionSupplier implements a_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiActionSupplier(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        boolean z;
        switch (this.kind) {
            case 0:
                return MoveTabPresenterImpl.screenNameTabMessage((ScreenNameWIN) this.first, (MoveTabPresenterImpl) this.second);
            case 1:
                return ShowMkyChannelsClickMenuPresenter.runChannelDebugMenuAction((ShowMkyChannelsClickMenuPresenter) this.first, (g_2) this.second);
            case 2:
                return MastodonPublishScreenKt.deleteAutoBackupThen((MastodonPublishViewModel) this.first, (a_2) this.second);
            default:
                o0_2 preference = (o0_2) this.first;
                e0_2 coroutineScope = (e0_2) this.second;
                // Only when preference.c() is true are the scope and a new u_2 built from the
                // preference handed to i.a_2.d; the returned Boolean tells the caller which branch
                // ran, so c() returning false yields false with nothing started.
                if (preference.c()) {
                    i.a_2.d(coroutineScope, null, null, new u_2(preference, null), 3);
                    z = true;
                } else {
                    z = false;
                }
                return Boolean.valueOf(z);
        }
    }
}
