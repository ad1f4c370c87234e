/*
 * Packages an integer key and two untyped values so a screen item can be supplied later; invoke
 * casts both values to the types the chosen screen function expects and forwards them with the
 * key.
 */
package com.fennoria.pf_fediverse.mky_timeline;

import com.fennoria.pf_fediverse.mky_trend.MkyTrendScreenKt;
import com.fennoria.pf_fediverse.mky_trend.MkyTrendViewModel;

import fw.d0_2;

import iw.b_2;

import kq.a_2;

public final class MkyScreenPairSupplier implements a_2 {
    public final int classId;
    public final Object first;
    public final int key;
    public final Object second;

    /**
     * Takes the key before the selector, so callers must pass them in that order.
     */
    public MkyScreenPairSupplier(int key, int classId, Object first, Object second) {
        this.classId = classId;
        this.key = key;
        this.first = first;
        this.second = second;
    }

    @Override // kq.a_2
    public final Object invoke() {
        // Selector 0 needs a listener and a b_2; any other value needs a view model and a d0_2, or
        // the casts throw ClassCastException.
        switch (this.classId) {
            case 0:
                return MkyTimelineScreenKt.supplyForItem(this.key, (MkyTimelineScreenListener) this.first, (b_2) this.second);
            default:
                return MkyTrendScreenKt.supplyForItem(this.key, (MkyTrendViewModel) this.first, (d0_2) this.second);
        }
    }
}
