/*
 * Carries four captured objects and a selector. Its two-argument invoke routes them either to
 * MkyPostItemKt.clickBody or to
 * FediverseInitialVisibilitySettingsDialogKt.onMastodonVisibilitySelected. The caller chooses the
 * kind and must supply objects of the types that branch casts to, because nothing is checked until
 * invoke runs.
 */
package com.fennoria.pf_fediverse.mky_timeline.compose;

import android.content.Context;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.fennoria.domain.TPAccount;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;
import com.fennoria.pf_fediverse.presenter.FediverseInitialVisibilitySettingsDialogKt;

import a3.g4_2;

import fw.v_2;

import i1.r1_2;

import kq.p_2;

public final class PostItemDialogLambda implements p_2 {
    // selects which wrapped call invoke runs
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * The kind comes last here, unlike the sibling classes that take it first.
     */
    public PostItemDialogLambda(Object obj, Object obj2, Object obj3, Object obj4, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 reads the fields as listener, v_2, Context and g4_2, and the arguments as f2.d_2
        // and y3.l_2. Any other kind reads the fields as wq.e0_2, TPAccount, SnapshotStateList and
        // r1_2, and the arguments as a String and a Boolean.
        switch (this.kind) {
            case 0:
                return MkyPostItemKt.clickBody((MkyTimelineScreenListener) this.first, (v_2) this.second, (Context) this.third, (g4_2) this.fourth, (f2.d_2) obj, (y3.l_2) obj2);
            default:
                return FediverseInitialVisibilitySettingsDialogKt.onMastodonVisibilitySelected((wq.e0_2) this.first, (TPAccount) this.second, (SnapshotStateList) this.third, (r1_2) this.fourth, (String) obj, (Boolean) obj2);
        }
    }
}
