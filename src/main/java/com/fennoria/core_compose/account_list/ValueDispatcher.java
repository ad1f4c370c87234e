/*
 * Holds one value that invoke passes to one of six static handlers for lambdaId 0 to 5. For any
 * other id it runs an inline body on an androidx.navigation.a_2. That body computes a boolean,
 * passes it to f on the object stored in the entry's f_4 field, and returns vp.c0_2.a. Casts
 * happen inside each branch, so a value of the wrong type surfaces only when invoke runs.
 */
package com.fennoria.core_compose.account_list;

import app.dispatch2.g0_2;

import com.fennoria.db_api.listdata.ListData;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_core.StatusListOperationDelegate;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.SearchAroundTootsPresenter2;
import com.fennoria.pf_fediverse.presenter.FediverseInitialVisibilitySettingsDialogKt;
import com.fennoria.publish_mst.worker.MastodonPublishWorker;

import fw.v_2;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ValueDispatcher implements Function0 {
    // selects which lambda body invoke() runs
    public final int lambdaId;
    public final Object value;

    public ValueDispatcher(Object value, int lambdaId) {
        this.lambdaId = lambdaId;
        this.value = value;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                return SimpleAccountListViewModel.fromAccountId((AccountIdWIN) this.value);
            case 1:
                return StatusListOperationDelegate.fromListData((ListData) this.value);
            case 2:
                return MkyNoteTapMenuPresenter.fromItem((v_2) this.value);
            case 3:
                return MstTimelineViewModel.fromSearchParams((SearchAroundTootsPresenter2.SearchParams) this.value);
            case 4:
                return FediverseInitialVisibilitySettingsDialogKt.onStateChange((MutableState) this.value);
            case 5:
                return MastodonPublishWorker.runOnWorker((MastodonPublishWorker) this.value);
            default:
                androidx.navigation.a_2 navBackStackEntry = (androidx.navigation.a_2) this.value;
                g0_2 onBackChanged = navBackStackEntry.f_4;
                // The flag starts as field g and stays true only if b() is also above 1, and b()
                // is not called at all when g is false. For example, g true with b() of 1 gives
                // false, while b() of 3 gives true.
                boolean enabled = navBackStackEntry.g;
                if (enabled) {
                    enabled = navBackStackEntry.b() > 1;
                }
                // f receives false as well as true; the call is made on every invoke, never
                // skipped.
                onBackChanged.f(enabled);
                return vp.c0_2.a;
        }
    }
}
