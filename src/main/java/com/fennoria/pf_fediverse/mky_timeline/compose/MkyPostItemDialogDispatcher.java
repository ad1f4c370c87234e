package com.fennoria.pf_fediverse.mky_timeline.compose;

import a3.g4_2;

import android.content.Context;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.fennoria.domain.TPAccount;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;
import com.fennoria.pf_fediverse.presenter.FediverseInitialVisibilitySettingsDialogKt;

import f2.d_2;

import fw.v_2;

import i1.r1_2;

import kq.p_2;

import wq.e0_2;

import y3.l_2;

/**
 * Two-argument invoke that joins four values captured at construction with the two call arguments
 * and forwards all six to one static handler, chosen by the id passed last to the constructor. Id
 * 0 sends a listener, v_2, Context and g4_2 with a d_2 and l_2 pair to onPostItemClick. Every
 * other id sends an e0_2, TPAccount, state list and r1_2 with a String and Boolean to
 * onInitialVisibilitySelected.
 */
public final class MkyPostItemDialogDispatcher implements p_2 {
    public final int $id;
    public final Object $captured0;
    public final Object $captured1;
    public final Object $captured2;
    public final Object $captured3;

    public MkyPostItemDialogDispatcher(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.$id = i;
        this.$captured0 = obj;
        this.$captured1 = obj2;
        this.$captured2 = obj3;
        this.$captured3 = obj4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // $id selects which lambda body runs
        switch (this.$id) {
            case 0:
                return MkyPostItemKt.onPostItemClick((MkyTimelineScreenListener) this.$captured0, (v_2) this.$captured1, (Context) this.$captured2, (g4_2) this.$captured3, (d_2) obj, (l_2) obj2);
            default:
                // The casts happen only here, so $captured0 through $captured3 must have been
                // supplied in the handler's parameter order.
                return FediverseInitialVisibilitySettingsDialogKt.onInitialVisibilitySelected((e0_2) this.$captured0, (TPAccount) this.$captured1, (SnapshotStateList) this.$captured2, (r1_2) this.$captured3, (String) obj, (Boolean) obj2);
        }
    }
}
